/*
 * Handles Continue on the permission screen. If the policy box is not ticked, it logs an event and
 * shows a Snackbar asking the user to accept the policy. If the box is ticked, it logs success,
 * closes the screen and opens AddGroupActivity when the saved user has no groups.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import find.family.location.R;
import find.family.location.activities.AddGroupActivity;
import find.family.location.activities.PermissionActivity;
import find.family.location.models.User;

import app.analytics.Utils;

public final class PermissionContinueClickListener implements View.OnClickListener {
    public final PermissionActivity activity;

    public PermissionContinueClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.binding.policyCheckBox.isChecked()) {
            Utils.logEvent(activity, "perm_success", null);
            // finish() only asks for the activity to close after this handler returns. The user
            // load and startActivity below therefore still run with a live context.
            activity.finish();
            User user = User.Companion.fromShared(activity);
            // No groups yet, open the add-group screen
            if(user.getGroups() == null || user.getGroups().isEmpty()) {
                activity.startActivity(new Intent(activity, AddGroupActivity.class));
            }

        } else {
            Utils.logEvent(activity, "perm_need_check_box", null);
            Snackbar.make(
                    activity.binding.rootView,
                    activity.getString(R.string.snack_accept_policy),
                    Snackbar.LENGTH_LONG
            )
                    .setAction("Ok", NoOpClickListener.instance)
                    .show();
        }
    }
}
