/*
 * Takes getCurrentLocation results for UserLocationTracker and stores each fix through
 * User.updateUserPosition with the tracker's context.
 */
package find.family.location.tracking;

import android.location.Location;

import find.family.location.models.User;

import java.util.function.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class UserPositionConsumer implements Consumer<Location> {
    public final UserLocationTracker owner;

    public final void accept(Location location) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        
        // A null location, delivered when no current fix exists, is dropped and nothing is
        // updated.
        if (location != null) {
        	User.Companion.updateUserPosition(location, owner.getContext());
        }
    }

    public UserPositionConsumer(UserLocationTracker owner) {
        this.owner = owner;
    }
}
