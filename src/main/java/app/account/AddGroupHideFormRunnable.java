/*
 * Swaps the add-group screen from its choice buttons to the create-group form.
 * AddGroupSetupListener runs it as the end action of the fade-out of the choice buttons.
 */
package app.account;

import android.view.View;

import find.family.location.activities.AddGroupActivity;

public final class AddGroupHideFormRunnable implements Runnable {
    public final AddGroupActivity activity;

    public AddGroupHideFormRunnable(AddGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Hide choice buttons
        activity.binding.choiceButtonsLayout.setVisibility(View.GONE);
        // Show create group layout
        activity.binding.addGroupLayout.setVisibility(View.VISIBLE);
    }
}
