package app.account;

import android.content.DialogInterface;

import app.analytics.Utils;
import app.databinding.SwitchItemBinding;
import find.family.location.activities.SettingsActivity;
import find.family.location.models.Group;

import java.util.List;

public final class LogoutConfirmClickListener implements DialogInterface.OnClickListener {

    public final SettingsActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SettingsActivity activity = this.activity;
        int REQUEST_NONE = SettingsActivity.REQUEST_NONE;
        i.o.b.j_2.f(activity, "this$0");
        Utils.logEvent(activity, "logout_confirm", null, 4);
        SwitchItemBinding switchItemBinding = activity.binding;
        if (switchItemBinding != null) {
            // The progress frame is shown before the groups are read and the cleanup coroutine
            // starts. Nothing here hides it again.
            switchItemBinding.frameLayout.setVisibility(0);
            // The groups and the database instance are taken now and handed to
            // LogoutCleanupCoroutine along with the activity.
            List<Group> groupList = Group.Companion.fromShared(activity);
            d.c.d.t.i_2 firebaseDatabase = d.c.d.t.i_2.a();
            i.o.b.j_2.e(firebaseDatabase, "getInstance()");
            d.c.b.d.a.h0(j.a.q0.q, null, null, new LogoutCleanupCoroutine(firebaseDatabase, groupList, activity, null), 3, null);
            return;
        }
        i.o.b.j_2.l("view");
        throw null;
    }

    public LogoutConfirmClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
