/*
 * Result callback for the sign-in launcher. Any result code other than RESULT_OK counts as
 * failure: it hides the progress frame and shows auth_fail in createAccountText. Success logs
 * sign_in_success and hands control to the activity's checkUserExistInFirebaseDatabase. A
 * still-null binding throws UninitializedPropertyAccessException naming "view".
 */
package app.account;

import androidx.activity.result.ActivityResultCallback;

import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.Utils;
import app.databinding.LoginBinding;
import find.family.location.R;
import find.family.location.activities.AuthActivity;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.view.View;

public final class SignInResultCallback implements ActivityResultCallback<FirebaseAuthUIAuthenticationResult> {

    public final AuthActivity activity;

    @Override
    public final void onActivityResult(FirebaseAuthUIAuthenticationResult result) {
        int REQUEST_NONE = AuthActivity.REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null code or any other code counts as failure.
        if (result.getResultCode() == null || result.getResultCode().intValue() != Activity.RESULT_OK) {
            Utils.logEvent(activity, "sign_in_fail", null);
            LoginBinding loginBinding = activity.binding;
            if (loginBinding != null) {
                loginBinding.progressFrame.setVisibility(View.GONE);
                LoginBinding loginBinding2 = activity.binding;
                if (loginBinding2 != null) {
                    // The auth_fail text reuses createAccountText, the same view the email-in-use
                    // message is written into, so whichever message is set last is the one shown.
                    loginBinding2.createAccountText.setText(activity.getString(R.string.auth_fail));
                    loginBinding2.createAccountText.setVisibility(View.VISIBLE);
                    // A failure is logged twice: sign_in_fail through Utils.logEvent, and
                    // auth_fail straight through FirebaseAnalytics with no parameters.
                    FirebaseAnalytics.getInstance(activity).logEvent("auth_fail", null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        Utils.logEvent(activity, "sign_in_success", null);
        // On success the progress frame is left untouched here; the next step is decided by
        // checkUserExistInFirebaseDatabase.
        activity.checkUserExistInFirebaseDatabase();
    }

    public SignInResultCallback(AuthActivity authActivity) {
        this.activity = authActivity;
    }
}
