/*
 * Runnable that moves account creation on once both the profile and verification results are
 * present, and only if the activity has not already finished that step.
 */
package app.account;

import find.family.location.activities.CreateAccountActivity;

public final class InitRunnable implements Runnable {
    public final CreateAccountActivity activity;

    public InitRunnable(CreateAccountActivity createAccountActivity) {
        this.activity = createAccountActivity;
    }

    @Override
    public final void run() {
        if (!activity.isDone && activity.profileResult != null && activity.verificationResult != null) {
            activity.proceed();
        }
    }
}
