package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import d.c.b.c.p.f_2;
import d.c.d.t.i_2;

import app.analytics.Utils;

import find.family.location.MainActivity;
import find.family.location.models.Group;
import find.family.location.models.User;
import find.family.location.services.AolService;

/**
 * Runs after the current user's member entry was removed from the group, and brings local state
 * and the list in line with it.
 */
public final class GroupDeleteSuccessListener implements f_2 {
    public final MainActivity activity;
    public final Group group;
    public final i_2 database;
    public final int position;

    public GroupDeleteSuccessListener(MainActivity mainActivity, Group group, i_2 database, int position) {
        this.activity = mainActivity;
        this.group = group;
        this.database = database;
        this.position = position;
    }

    @Override // d.c.b.c.p.f_2
    public final void onSuccess(Object result) {
        User user = this.activity.user;
        user.removeGroup(this.group == null ? null : this.group.getId());
        this.database.b("groups/" + (this.group == null ? null : this.group.getId()))
                .b(new GroupSnapshotListener(this.database, this.group, this.activity));
        // Saves the groups list, which the caller already shortened, so the stored copy drops the
        // deleted group too.
        this.activity.getSharedPreferences("data", 0).edit()
                .putString("groups", Utils.serializeGroups(this.activity.groups)).apply();
        // The background service stops as soon as no group has areas left.
        if (!Group.Companion.hasSetAreas(this.activity)) {
            AolService.stop(this.activity);
        }
        RecyclerView.e_2 adapter = this.activity.adapter;
        // Uses the position captured at confirm time, the same index removed from groups.
        adapter.a_4.e(this.position, 1);
    }
}
