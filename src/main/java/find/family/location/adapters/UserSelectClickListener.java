/*
 * Forwards a tap on a user's card to the adapter's onTargetUserChanged callback with that user.
 * Any exception the callback throws is recorded in Crashlytics instead of reaching the click
 * dispatcher.
 */
package find.family.location.adapters;

import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import find.family.location.models.User;

import kotlin.jvm.internal.Intrinsics;

public final class UserSelectClickListener implements View.OnClickListener {
    public final UserListAdapter adapter;
    public final User user;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(user, "$user");
        try {
            adapter.onTargetUserChanged.invoke(user);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public UserSelectClickListener(UserListAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }
}
