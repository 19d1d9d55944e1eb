/*
 * Creates a new group when the create button is pressed. With a non-empty name, it builds a Group
 * under a random 20-character ID and attaches an Invite stamped with the current time and the
 * given code. It adds the current user, then writes the group to the Firebase path groups/<id>,
 * and JoinGroupCompleteListener handles the result.
 */
package app.account;

import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import find.family.location.R;
import find.family.location.activities.AddGroupActivity;
import find.family.location.models.Group;
import find.family.location.models.Invite;

import app.analytics.Utils;

public final class CreateGroupClickListener implements View.OnClickListener {
    public final AddGroupActivity activity;
    public final String inviteCode;

    public CreateGroupClickListener(AddGroupActivity activity, String inviteCode) {
        this.activity = activity;
        this.inviteCode = inviteCode;
    }

    @Override
    public void onClick(View view) {
        if(String.valueOf(activity.binding.groupNameInput.editText.getText()).length() == 0) {
            activity.binding.groupNameInput.inputLayout.setErrorEnabled(true);
            activity.binding.groupNameInput.inputLayout.setError(activity.getString(R.string.enter_group_name));

        } else {
            Utils.hideKeyboard(activity.binding.groupNameInput.editText); // Hide soft keyboard
            activity.binding.progressBar.setVisibility(View.VISIBLE); // Show progress bar

            // The ID is generated on the client, so no database round trip is needed before the
            // write. The ID also forms the last part of the database path.
            final String groupId = Utils.randomString(20); // Random group ID
            final Group group = new Group(
                    activity,
                    String.valueOf(activity.binding.groupNameInput.editText.getText()),
                    groupId
            );
            group.setInvite(new Invite(
                    System.currentTimeMillis(),
                    inviteCode
            ));
            // The users map is keyed by user ID, and its value is the user's token. String.valueOf
            // turns a null ID or token into the text "null".
            group.getUsers().put(String.valueOf(activity.user.getId()), String.valueOf(activity.user.getToken()));

            FirebaseDatabase database = FirebaseDatabase.getInstance();
            // setValue replaces whatever is already stored at this path.
            database.getReference("groups/" + group.getId())
                    .setValue(group)
                    .addOnCompleteListener(new JoinGroupCompleteListener(activity, group, inviteCode));
        }
    }
}
