package app.account;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import find.family.location.models.Group;

import java.util.Map;

public final class GroupSaveCompleteListener implements OnCompleteListener<Void> {

    public final Group group;

    public final Map.Entry entry;

    @Override
    public final void onComplete(Task<Void> task) {
        // Only when the task succeeds, the entry key becomes the id and its value the name, both set
        // before save(). A null group does nothing.
        if (task.isSuccessful()) {
            if (group != null) {
                group.setId((String) entry.getKey());
            }
            if (group != null) {
                group.setName((String) entry.getValue());
            }
            if (group != null) {
                group.save();
            }
        }
    }

    public GroupSaveCompleteListener(Group group, Map.Entry entry) {
        this.group = group;
        this.entry = entry;
    }
}
