package app.account;

import android.content.DialogInterface;

import com.google.firebase.auth.FirebaseAuth;

import find.family.location.activities.SettingsActivity;
import find.family.location.models.Group;

import java.util.List;

import app.analytics.Utils;
import app.databinding.SwitchItemBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Confirm button of the remove-account dialog: starts deleting the account and its groups in a
 * coroutine.
 */
public final class RemoveAccountConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public RemoveAccountConfirmListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SettingsActivity settingsActivity = this.activity;
        int requestCode = SettingsActivity.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
        Utils.logEvent(settingsActivity, "remove_account_confirm", null, 4);
        d.c.d.q.s user = FirebaseAuth.getInstance().f;
        // userId is null when no user is signed in, and it is passed on as null.
        String userId = user == null ? null : user.d0();
        // Groups are read from shared preferences before the coroutine starts, so it works on this
        // snapshot.
        List<Group> fromShared = Group.Companion.fromShared(settingsActivity);
        d.c.d.t.i_2 instance = d.c.d.t.i_2.a();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        SwitchItemBinding switchItemBinding = settingsActivity.view;
        if (switchItemBinding != null) {
            // 0 is View.VISIBLE: the progress frame is shown before the deletion starts.
            switchItemBinding.frameLayout.setVisibility(0);
            d.c.b.d.a.h0(j.a.q0.q, null, null, new DeleteAccountCoroutine(instance, fromShared, settingsActivity, userId, null), 3, null);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }
}
