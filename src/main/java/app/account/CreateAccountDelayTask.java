/*
 * Bridges a timer to a Handler. When the timer fires, the task only posts InitRunnable for the
 * create-account activity, so that work runs on the handler's thread.
 */
package app.account;

import android.os.Handler;

import find.family.location.activities.CreateAccountActivity;

import java.util.TimerTask;

public final class CreateAccountDelayTask extends TimerTask {
    public final Handler handler;
    public final CreateAccountActivity activity;

    public CreateAccountDelayTask(Handler handler, CreateAccountActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run() {
        handler.post(new InitRunnable(activity));
    }
}
