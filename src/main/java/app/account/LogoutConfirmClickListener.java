/*
 * Positive-button handler of the logout dialog. It logs logout_confirm, shows the progress frame,
 * and launches logoutCleanupCoroutine in GlobalScope with the database instance, the groups read
 * from shared storage and the activity. GlobalScope ties the coroutine to no lifecycle, so it
 * keeps running if the settings screen closes.
 */
package app.account;

import android.content.DialogInterface;

import com.google.firebase.database.FirebaseDatabase;

import app.analytics.Utils;
import app.databinding.SwitchItemBinding;
import find.family.location.activities.SettingsActivity;
import find.family.location.models.Group;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class LogoutConfirmClickListener implements DialogInterface.OnClickListener {

    public final SettingsActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int REQUEST_NONE = SettingsActivity.REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Utils.logEvent(activity, "logout_confirm", null);
        SwitchItemBinding switchItemBinding = activity.binding;
        if (switchItemBinding != null) {
            switchItemBinding.progressFrame.setVisibility(View.VISIBLE);
            // The group list is read once here, on the calling thread, before the coroutine
            // starts.
            List<Group> groupList = Group.Companion.fromShared(activity);
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
            Intrinsics.checkNotNullExpressionValue(firebaseDatabase, "getInstance()");
            // CoroutineStart.DEFAULT schedules the coroutine immediately, and onClick returns
            // without waiting. Nothing in this handler hides the progress frame again.
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> LogoutCleanupCoroutineKt.logoutCleanupCoroutine(firebaseDatabase, groupList, activity, c));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    public LogoutConfirmClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
