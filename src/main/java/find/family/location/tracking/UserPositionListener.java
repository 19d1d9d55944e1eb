/*
 * Single-update listener for devices below API 30 that passes each fix to User.updateUserPosition
 * with the tracker's context.
 */
package find.family.location.tracking;

import android.location.Location;

import find.family.location.models.User;
import kotlin.jvm.internal.Intrinsics;

public final class UserPositionListener implements android.location.LocationListener {
    public final UserLocationTracker owner;

    @Override
    public final void onLocationChanged(Location location) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The location is expected to be non-null here, and this check throws otherwise, unlike
        // the null-tolerant consumer.
        Intrinsics.checkNotNullParameter(location, "location");

        User.Companion.updateUserPosition(location, owner.getContext());
    }

    public UserPositionListener(UserLocationTracker owner) {
        this.owner = owner;
    }
}
