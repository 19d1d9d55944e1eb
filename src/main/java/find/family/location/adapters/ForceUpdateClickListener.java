package find.family.location.adapters;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import find.family.location.activities.MapsActivity;
import find.family.location.models.User;

import kotlin.jvm.internal.Intrinsics;

/**
 * Refresh-button listener for one user row.
 */
public final class ForceUpdateClickListener implements View.OnClickListener {
    public final UserListAdapter adapter;
    public final User user;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(user, "$user");
        // The short toast shows before the token and id are read, so it
        // appears even if sending then fails. Exceptions here are caught and passed to the call
        // below.
        try {
            Toast.makeText(adapter.context, Intrinsics.stringPlus("Force update  ", user.getName()), Toast.LENGTH_SHORT).show();
            String token = user.getToken();
            Intrinsics.checkNotNull(token);
            String id = user.getId();
            Intrinsics.checkNotNull(id);
            MapsActivity.sendForceUpdate(token, id, "any");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public ForceUpdateClickListener(UserListAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }
}
