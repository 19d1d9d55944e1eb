/*
 * Handles the OK button of the remove-account dialog. It logs the confirmation, gathers the
 * current user id, the stored group list and the database instance, shows the progress frame and
 * then runs deleteAccountCoroutine on GlobalScope with those values. The listener itself deletes
 * nothing; all removal work happens in that coroutine.
 */
package app.account;

import android.content.DialogInterface;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import find.family.location.activities.SettingsActivity;
import find.family.location.models.Group;

import java.util.List;

import app.analytics.Utils;
import app.databinding.SwitchItemBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import android.view.View;

public final class RemoveAccountConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public RemoveAccountConfirmListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int requestCode = SettingsActivity.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Utils.logEvent(activity, "remove_account_confirm", null);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Null when nobody is signed in; the null is passed to the coroutine unchanged.
        String userId = user == null ? null : user.getUid();
        // The groups are read here on the click thread, before the coroutine is launched.
        List<Group> fromShared = Group.Companion.fromShared(activity);
        FirebaseDatabase instance = FirebaseDatabase.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        SwitchItemBinding switchItemBinding = activity.binding;
        if (switchItemBinding != null) {
            // The progress frame is shown before the deletion starts.
            switchItemBinding.progressFrame.setVisibility(View.VISIBLE);
            // GlobalScope is tied to no lifecycle, so leaving the settings screen does not cancel
            // the deletion; the DEFAULT start schedules it right away.
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> DeleteAccountCoroutineKt.deleteAccountCoroutine(instance, fromShared, activity, userId, c));
            return;
        }
        // With an unbound view nothing is launched and no data is deleted.
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }
}
