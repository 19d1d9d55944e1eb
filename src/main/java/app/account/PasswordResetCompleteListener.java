/*
 * Handles the result of the password reset request. The progress frame is always hidden first. On
 * success, a confirmation frame appears and PasswordRecoveryTimeoutRunnable is scheduled to close
 * the screen. On failure, the exception's message goes onto the email field.
 */
package app.account;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import find.family.location.activities.PasswordRecoveryActivity;

public final class PasswordResetCompleteListener implements OnCompleteListener<Void> {
    public final PasswordRecoveryActivity activity;

    public PasswordResetCompleteListener(PasswordRecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        activity.binding.progressFrame.setVisibility(View.GONE);
        // When the task fails without an exception, only the progress frame changes.
        if (task.isSuccessful()) {
            activity.binding.successFrame.setVisibility(View.VISIBLE);
            // 15*1000 ms is 15 seconds. The main looper makes the activity finish on the UI
            // thread.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new PasswordRecoveryTimeoutRunnable(activity),
                    15*1000
            );

        } else if(task.getException() != null) {
            activity.binding.emailForm.inputLayout.setErrorEnabled(true);
            Exception exception = task.getException();
            activity.binding.emailForm.inputLayout.setError(exception != null ? exception.getLocalizedMessage() : null);
        }
    }
}
