package find.family.location.tracking;

import android.location.Location;

import find.family.location.models.User;

/**
 * Used as the single-update listener before API 30; every delivered fix is written to the user's
 * stored position.
 */
public final class UserPositionListener implements android.location.LocationListener {
    public final UserLocationTracker owner;

    @Override
    public final void onLocationChanged(Location location) {
        UserLocationTracker owner = this.owner;
        i.o.b.j_2.f(owner, "this$0");
        i.o.b.j_2.f(location, "location");

        User.Companion.updateUserPosition(location, ((UserLocationTracker)owner).getContext());
    }

    public UserPositionListener(UserLocationTracker owner) {
        this.owner = owner;
    }
}
