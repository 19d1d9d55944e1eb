/*
 * Result callback run when the email-verification screen returns. It ignores the result it is
 * handed and finishes AuthActivity only if the current Firebase user reports a verified email.
 */
package app.account;

import androidx.activity.result.ActivityResultCallback;

import app.analytics.Utils;
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import find.family.location.activities.AuthActivity;
import kotlin.jvm.internal.Intrinsics;

public final class EmailVerifiedCallback implements ActivityResultCallback<FirebaseAuthUIAuthenticationResult> {

    public final AuthActivity activity;

    @Override
    public final void onActivityResult(FirebaseAuthUIAuthenticationResult result) {
        int REQUEST_NONE = AuthActivity.REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Verification is read from the current FirebaseAuth user, not from the result; a
        // signed-out (null) user counts as unverified.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        boolean emailIsV = false;
        if (firebaseUser != null) {
            emailIsV = firebaseUser.isEmailVerified();
        }
        if (emailIsV) {
            Utils.logEvent(activity, "email_verified", null);
            // Only a verified email logs email_verified and closes AuthActivity; otherwise nothing
            // happens and the user stays on the screen.
            activity.finish();
        }
    }

    public EmailVerifiedCallback(AuthActivity authActivity) {
        this.activity = authActivity;
    }
}
