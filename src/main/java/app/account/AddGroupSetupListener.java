/*
 * Starts the create-group path. The choice buttons fade to transparent over 600 ms, then
 * AddGroupHideFormRunnable swaps in the form. The create button is bound to
 * CreateGroupClickListener, which carries the invite code.
 */
package app.account;

import android.view.View;

import find.family.location.activities.AddGroupActivity;

public final class AddGroupSetupListener implements View.OnClickListener {
    public final AddGroupActivity activity;
    public final String inviteCode;

    public AddGroupSetupListener(AddGroupActivity activity, String inviteCode) {
        this.activity = activity;
        this.inviteCode = inviteCode;
    }

    @Override
    public void onClick(View view) {
        // Fade out the choice buttons
        activity.binding.choiceButtonsLayout.animate().alpha(0f).setDuration(600)
                .withEndAction(new AddGroupHideFormRunnable(activity));

        // This binding happens at once and does not wait for the fade to end.
        activity.binding.createGroupButton.setOnClickListener(
                new CreateGroupClickListener(activity, inviteCode)
        );
    }
}
