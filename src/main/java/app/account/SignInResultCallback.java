package app.account;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.Utils;
import app.databinding.LoginBinding;
import find.family.location.R;
import find.family.location.activities.AuthActivity;

public final class SignInResultCallback implements c.a.j.b_2 {

    public final AuthActivity activity;

    @Override
    public final void a(Object obj) {
        AuthActivity activity = this.activity;
        d.b.a.a.l.a.b_2 result = (d.b.a.a.l.a.b_2) obj;
        int REQUEST_NONE = AuthActivity.REQUEST_NONE;
        i.o.b.j_2.f(activity, "this$0");
        // -1 is Activity.RESULT_OK. A null code or any other code counts as failure.
        if (result.b == null || result.b.intValue() != -1) {
            Utils.logEvent(activity, "sign_in_fail", null, 4);
            LoginBinding loginBinding = activity.binding;
            if (loginBinding != null) {
                // On failure the progress frame is hidden and the auth_fail text is shown.
                // auth_fail also goes straight to FirebaseAnalytics, in addition to
                // Utils.logEvent.
                loginBinding.progressFrame.setVisibility(8);
                LoginBinding loginBinding2 = activity.binding;
                if (loginBinding2 != null) {
                    loginBinding2.createAccountText.setText(activity.getString(R.string.auth_fail));
                    FirebaseAnalytics.getInstance(activity).b.b(null, "auth_fail", null, false, true, null);
                    return;
                }
                i.o.b.j_2.l("view");
                throw null;
            }
            i.o.b.j_2.l("view");
            throw null;
        }
        Utils.logEvent(activity, "sign_in_success", null, 4);
        // Success leaves the progress frame as it is and moves on to the database check.
        activity.checkUserExistInFirebaseDatabase();
    }

    public SignInResultCallback(AuthActivity authActivity) {
        this.activity = authActivity;
    }
}
