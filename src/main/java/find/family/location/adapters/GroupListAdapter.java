/*
 * Shows groups in a RecyclerView, one rv_group row per group showing its name. Each row's card
 * opens that group on the map through GroupClickListener. A null list is reported as zero rows, so
 * no row is bound against it.
 */
package find.family.location.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import find.family.location.R;
import find.family.location.models.Group;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder> {
    public Context context;
    public final List<Group> groups;

    /**
     * Keeps the name text and the clickable card of one row, so binding does not search the view
     * tree again.
     */
    public static final class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public CardView cardView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View foundNameText = itemView.findViewById(R.id.tv_group_name);
            nameText = (TextView) foundNameText;
            Intrinsics.checkNotNullExpressionValue(foundNameText, "itemView.findViewById(R.id.tv_group_name)");
            View foundCardView = itemView.findViewById(R.id.cv_rv_item);
            cardView = (CardView) foundCardView;
            Intrinsics.checkNotNullExpressionValue(foundCardView, "itemView.findViewById(R.id.cv_rv_item)");
        }
    }

    public GroupListAdapter(Context context, List<Group> groups) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getItemCount() {
        List<Group> list = groups;
        // A null list counts as empty rather than failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        List<Group> list = groups;
        Intrinsics.checkNotNull(list);
        Group group = list.get(position);
        holder.nameText.setText(group.getName());
        // A new listener is set on every bind, so a recycled row opens the group now at its
        // position, not the one it showed before.
        holder.cardView.setOnClickListener(new GroupClickListener(this, group));
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the row
        // still gets the parent's layout params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.rv_group, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new GroupViewHolder(inflate);
    }
}
