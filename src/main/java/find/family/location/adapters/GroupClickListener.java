/*
 * Opens MapsActivity for one group when its row is tapped, passing the group's id as the "groupId"
 * extra. The adapter's context is used both to build the intent and to start the activity.
 */
package find.family.location.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import find.family.location.activities.MapsActivity;
import find.family.location.models.Group;

import kotlin.jvm.internal.Intrinsics;

public final class GroupClickListener implements View.OnClickListener {
    public final GroupListAdapter adapter;
    public final Group group;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(group, "$group");
        Context context = adapter.context;
        Intent intent = new Intent(adapter.context, MapsActivity.class);
        intent.putExtra("groupId", group.getId());
        context.startActivity(intent);
    }

    public GroupClickListener(GroupListAdapter adapter, Group group) {
        this.adapter = adapter;
        this.group = group;
    }
}
