/*
 * Handles the create button after AddGroupShowFormRunnable has shown the form. An empty group name
 * puts an error on the name field. A non-empty name closes the keyboard, replaces the create form
 * with the join-group form and wires that form's connect button to GroupQueryClickListener.
 */
package app.account;

import android.view.View;

import find.family.location.R;
import find.family.location.activities.AddGroupActivity;

import app.analytics.Utils;

public final class AddGroupNameClickListener implements View.OnClickListener {
    public final AddGroupActivity activity;

    public AddGroupNameClickListener(AddGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(String.valueOf(activity.binding.groupNameInput.editText.getText()).length() == 0) {
            activity.binding.groupNameInput.inputLayout.setError(activity.getString(R.string.enter_group_name));
        } else {
            // Hide keyboard
            Utils.hideKeyboard(activity.binding.groupNameInput.editText);
            // Hide create group form
            activity.binding.addGroupLayout.setVisibility(View.GONE);
            // Show join group form
            activity.binding.connectGroupLayout.setVisibility(View.VISIBLE);

            // The connect button gets its listener only here, so it is wired only after a
            // non-empty name has been entered.
            activity.binding.connectGroupButton.setOnClickListener(new GroupQueryClickListener(activity));
        }
    }
}
