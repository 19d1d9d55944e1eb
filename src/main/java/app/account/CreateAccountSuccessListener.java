/*
 * Closes CreateAccountActivity after a successful auth task, once the current Firebase user
 * reports a verified email, and cancels the activity's timer first.
 */
package app.account;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import find.family.location.activities.CreateAccountActivity;

import java.util.Timer;

import kotlin.jvm.internal.Intrinsics;

public final class CreateAccountSuccessListener implements OnSuccessListener<AuthResult> {
    public final CreateAccountActivity activity;

    public CreateAccountSuccessListener(CreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AuthResult result) {
        int requestCode = CreateAccountActivity.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // A missing user or an unverified email leaves the activity open and its timer running.
        if (user != null && user.isEmailVerified()) {
            Timer timer = activity.timer;
            // With a null timer nothing happens, not even finish(), so a verified user and a set
            // timer are both needed to close the screen.
            if (timer != null) {
                timer.cancel();
                activity.finish();
            }
        }
    }
}
