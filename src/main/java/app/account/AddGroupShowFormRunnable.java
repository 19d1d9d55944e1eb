/*
 * Shows the create-group form in place of the choice buttons. It binds the create button to
 * AddGroupNameClickListener, which checks the name before moving on to the join form.
 */
package app.account;

import android.view.View;

import find.family.location.activities.AddGroupActivity;

public final class AddGroupShowFormRunnable implements Runnable {
    public final AddGroupActivity activity;

    public AddGroupShowFormRunnable(AddGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.choiceButtonsLayout.setVisibility(View.GONE);
        activity.binding.addGroupLayout.setVisibility(View.VISIBLE);

        activity.binding.createGroupButton.setOnClickListener(new AddGroupNameClickListener(activity));
    }
}
