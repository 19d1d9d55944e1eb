/*
 * Marks the invite input on the add-group screen with the wrong-invite message. Because it is a
 * Runnable, it can be posted to run later on a Handler or view.
 */
package app.account;

import find.family.location.R;
import find.family.location.activities.AddGroupActivity;

public final class ShowInviteErrorRunnable implements Runnable {
    public final AddGroupActivity activity;

    public ShowInviteErrorRunnable(AddGroupActivity addGroupActivity) {
        this.activity = addGroupActivity;
    }

    @Override
    public void run() {
        activity.binding.inviteInput.inputLayout.setErrorEnabled(true);
        activity.binding.inviteInput.inputLayout.setError(activity.getString(R.string.wrong_invite));
    }
}
