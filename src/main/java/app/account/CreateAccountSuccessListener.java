package app.account;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;

import find.family.location.activities.CreateAccountActivity;

import java.util.Timer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs after account creation succeeds and closes the screen once the user check below passes.
 */
public final class CreateAccountSuccessListener implements OnSuccessListener<d.c.d.q.e_2> {
    public final CreateAccountActivity activity;

    public CreateAccountSuccessListener(CreateAccountActivity createAccountActivity) {
        this.activity = createAccountActivity;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(d.c.d.q.e_2 result) {
        CreateAccountActivity createAccountActivity = this.activity;
        int requestCode = CreateAccountActivity.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(createAccountActivity, "this$0");
        d.c.d.q.s user = FirebaseAuth.getInstance().f;
        // Requires a signed-in user with this flag set. Otherwise the screen stays open.
        if (user != null && ((d.c.d.q.k0.d1) user).r.x) {
            Timer timer = createAccountActivity.timer;
            // The activity finishes only when a timer exists. With no timer set, a successful
            // creation leaves the screen open.
            if (timer != null) {
                // The timer is cancelled before finishing, so no scheduled task runs after the
                // screen closes.
                timer.cancel();
                createAccountActivity.finish();
            }
        }
    }
}
