/*
 * Runnable that reports on the login screen that an email is already in use. It hides the progress
 * frame, then fills the email_already_use string by replacing %device% with the user's device and
 * %email% with the Firebase user's email. The activity, user and Firebase user are captured at
 * construction and read only when run() executes. A still-null binding throws
 * UninitializedPropertyAccessException naming "view".
 */
package app.account;

import android.widget.TextView;

import com.google.firebase.auth.FirebaseUser;

import app.databinding.LoginBinding;
import find.family.location.R;
import find.family.location.activities.AuthActivity;
import find.family.location.models.User;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class EmailInUseRunnable implements Runnable {

    public final AuthActivity activity;
    public final User user;
    public final FirebaseUser firebaseUser;

    @Override
    public final void run() {
        int REQUEST_NONE = AuthActivity.REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        LoginBinding loginBinding = activity.binding;
        if (loginBinding != null) {
            loginBinding.progressFrame.setVisibility(View.GONE);
            LoginBinding loginBinding2 = activity.binding;
            if (loginBinding2 != null) {
                TextView createAccountText = loginBinding2.createAccountText;
                String emailUse = activity.getString(R.string.email_already_use);
                Intrinsics.checkNotNullExpressionValue(emailUse, "getString(R.string.email_already_use)");
                // "empty" is the fallback for both values. A null user or device gives it for
                // %device%, and a null firebaseUser or getEmail() result gives it for %email%.
                String email = "empty";
                String device;
                if (user == null || (device = user.getDevice()) == null) {
                    device = "empty";
                }
                // String.replace swaps every occurrence, and %device% is filled before %email%.
                // Example: the template "%device% uses %email%" with device D1 and email E1
                // becomes "D1 uses %email%", then "D1 uses E1".
                String withDevice = emailUse.replace("%device%", device);
                if (firebaseUser != null) {
                    String userEmail = firebaseUser.getEmail();
                    if (userEmail != null) {
                        email = userEmail;
                    }
                }
                createAccountText.setText(withDevice.replace("%email%", email));
                // createAccountText serves as the message area here and is made visible only after
                // its text is set.
                createAccountText.setVisibility(View.VISIBLE);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    public EmailInUseRunnable(AuthActivity authActivity, User user, FirebaseUser firebaseUser) {
        this.activity = authActivity;
        this.user = user;
        this.firebaseUser = firebaseUser;
    }
}
