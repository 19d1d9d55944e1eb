/*
 * Confirm handler of the group-delete dialog. It takes the swiped group out of the activity's list
 * at once, then deletes the current user's entry under that group's users node in Firebase. On
 * success, GroupDeleteSuccessListener finishes the cleanup. On failure, the group is put back at
 * the same index and the list is redrawn.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import find.family.location.MainActivity;
import find.family.location.models.Group;
import find.family.location.models.User;

import java.util.List;

public final class DeleteGroupConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final RecyclerView.ViewHolder viewHolder;

    public DeleteGroupConfirmListener(RecyclerView.ViewHolder holder, MainActivity mainActivity) {
        this.viewHolder = holder;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // The adapter position is read when OK is tapped and used both to remove from and to
        // restore into the groups list, so that list must still line up with the adapter rows.
        int position = this.viewHolder.getAdapterPosition();
        List<Group> groups = this.activity.groups;
        Group group;
        if (groups == null) {
            group = null;
        } else {
            // Removing before the server answers makes the group disappear from the list straight
            // away.
            group = groups.remove(position);
        }
        String membersPath = "groups/" + (group == null ? null : group.getId()) + "/users/";
        // The user must be set: its id names the member entry that is deleted, e.g.
        // groups/<groupId>/users/<userId>.
        User user = this.activity.user;
        // Remove the current user from the group's members.
        database.getReference(membersPath + user.getId()).removeValue()
                .addOnSuccessListener(new GroupDeleteSuccessListener(this.activity, group, database, position))
                .addOnFailureListener(e -> {
                    // Still a member: the group goes back and the swiped row returns.
                    if (group != null) {
                        groups.add(position, group);
                    }
                    this.activity.adapter.notifyDataSetChanged();
                });
    }
}
