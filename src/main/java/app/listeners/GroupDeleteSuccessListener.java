/*
 * Runs after the user's membership entry has been removed from a group in Firebase. It drops the
 * group from the in-memory user and reads the group node once through GroupUsersListener. It then
 * saves the groups list as JSON under the groups preference and stops AolService when hasSetAreas
 * is false. Finally it removes the row at the saved position from the adapter.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;

import app.analytics.Utils;

import find.family.location.MainActivity;
import find.family.location.models.Group;
import find.family.location.models.User;
import find.family.location.services.AolService;
import android.content.Context;

public final class GroupDeleteSuccessListener implements OnSuccessListener<Void> {
    public final MainActivity activity;
    public final Group group;
    public final FirebaseDatabase database;
    public final int position;

    public GroupDeleteSuccessListener(MainActivity mainActivity, Group group, FirebaseDatabase database, int position) {
        this.activity = mainActivity;
        this.group = group;
        this.database = database;
        this.position = position;
    }

    @Override
    public final void onSuccess(Void result) {
        User user = this.activity.user;
        user.removeGroup(this.group == null ? null : this.group.getId());
        this.database.getReference("groups/" + (this.group == null ? null : this.group.getId()))
                .addListenerForSingleValueEvent(new GroupUsersListener(this.database, this.group, this.activity));
        // The list saved here already lacks the group, because DeleteGroupConfirmListener removed
        // it before the database call.
        this.activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("groups", Utils.toJson(this.activity.groups)).apply();
        if (!Group.Companion.hasSetAreas(this.activity)) {
            AolService.stopIfRunning(this.activity);
        }
        RecyclerView.Adapter adapter = this.activity.adapter;
        // Only one row is announced at the stored position, matching the single item removed from
        // the list.
        adapter.notifyItemRangeRemoved(this.position, 1);
    }
}
