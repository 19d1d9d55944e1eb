package app.listeners;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import d.c.d.t.i_2;

import find.family.location.MainActivity;
import find.family.location.models.Group;
import find.family.location.models.User;

import java.util.List;

/**
 * OK button of the swipe-delete dialog. It drops the group from the local list, then removes the
 * user's membership in the database.
 */
public final class DeleteGroupConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final RecyclerView.b0 viewHolder;

    public DeleteGroupConfirmListener(RecyclerView.b0 holder, MainActivity mainActivity) {
        this.viewHolder = holder;
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        i_2 database = i_2.a();
        // This position is read at click time and is used both for the list removal and later for
        // the adapter update.
        int position = this.viewHolder.f();
        List<Group> groups = this.activity.groups;
        Group group;
        if (groups == null) {
            group = null;
        } else {
            // The group leaves the local list at once. The remaining cleanup waits for the
            // database write to succeed.
            group = groups.remove(position);
        }
        // The path ends in users/, so appending the user id targets this member's own entry.
        String membersPath = "groups/" + (group == null ? null : group.getId()) + "/users/";
        User user = this.activity.user;
        // Remove the current user from the group's members.
        database.b(membersPath + user.getId()).k()
                .f(new GroupDeleteSuccessListener(this.activity, group, database, position));
    }
}
