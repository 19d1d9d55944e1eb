/*
 * Closes the recovery screen after the delay set by PasswordResetCompleteListener. The activity's
 * finished flag makes sure finish() runs at most once through this path.
 */
package app.account;

import find.family.location.activities.PasswordRecoveryActivity;

public final class PasswordRecoveryTimeoutRunnable implements Runnable {
    public final PasswordRecoveryActivity activity;

    public PasswordRecoveryTimeoutRunnable(PasswordRecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.finished) {
            activity.finished = true;
            activity.finish();
        }
    }
}
