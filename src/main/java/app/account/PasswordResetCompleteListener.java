package app.account;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import d.c.b.c.p.d_2;
import d.c.b.c.p.i_2;

import find.family.location.activities.PasswordRecoveryActivity;

/**
 * Handles completion of the FirebaseAuth call started by PasswordRecoveryClickListener.
 */
public final class PasswordResetCompleteListener implements d_2 {
    public final PasswordRecoveryActivity activity;

    public PasswordResetCompleteListener(PasswordRecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2 task) {
        // The progress frame is hidden on every outcome, before the branches run.
        activity.binding.progressFrame.setVisibility(View.GONE);
        // When task.q() is false and task.l() is null, only the progress frame changes.
        if (task.q()) {
            activity.binding.successFrame.setVisibility(View.VISIBLE);
            // 15*1000 ms = 15 s after success, PasswordRecoveryTimeoutRunnable closes the screen.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new PasswordRecoveryTimeoutRunnable(activity),
                    15*1000
            );

        } else if(task.l() != null) {
            activity.binding.emailForm.formLayout.setErrorEnabled(true);
            Exception exception = task.l();
            activity.binding.emailForm.formLayout.setError(exception != null ? exception.getLocalizedMessage() : null);
        }
    }
}
