package app.account;

import find.family.location.models.Group;

import java.util.Map;

public final class GroupSaveCompleteListener implements d.c.b.c.p.d_2 {

    public final Group group;

    public final Map.Entry entry;

    @Override
    public final void a(d.c.b.c.p.i_2 task) {
        Group group = this.group;
        Map.Entry entry = this.entry;
        // Only when task.q() holds, the entry key becomes the id and its value the name, both set
        // before save(). A null group does nothing.
        if (task.q()) {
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
