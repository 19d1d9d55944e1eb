package app.account;

import android.app.Activity;

import app.analytics.Utils;
import com.google.firebase.auth.FirebaseAuth;

import find.family.location.activities.AuthActivity;

public final class EmailVerifiedCallback implements c.a.j.b_2 {

    public final AuthActivity activity;

    @Override
    public final void a(Object obj) {
        Activity activity = this.activity;
        d.b.a.a.l.a.b_2 result = (d.b.a.a.l.a.b_2) obj;
        int REQUEST_NONE = AuthActivity.REQUEST_NONE;
        i.o.b.j_2.f(activity, "this$0");
        // With no current user, emailIsV stays false and the activity stays open. Only a true flag
        // logs email_verified and finishes the activity.
        d.c.d.q.s firebaseUser = FirebaseAuth.getInstance().f;
        boolean emailIsV = false;
        if (firebaseUser != null) {
            emailIsV = ((d.c.d.q.k0.d1) firebaseUser).r.x;
        }
        if (emailIsV) {
            Utils.logEvent(activity, "email_verified", null, 4);
            activity.finish();
        }
    }

    public EmailVerifiedCallback(AuthActivity authActivity) {
        this.activity = authActivity;
    }
}
