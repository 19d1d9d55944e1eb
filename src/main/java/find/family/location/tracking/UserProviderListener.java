/*
 * Listener for UserLocationTracker's continuous GPS stream. It stores each fix through
 * User.updateUserPosition and sets the stored user's location-enabled flag when a provider is
 * turned off or on.
 */
package find.family.location.tracking;

import android.location.Location;
import android.util.Log;

import find.family.location.models.User;
import kotlin.jvm.internal.Intrinsics;

public final class UserProviderListener implements android.location.LocationListener {
    public final UserLocationTracker owner;

    public UserProviderListener(UserLocationTracker owner) {
        this.owner = owner;
    }

    
    @Override
    public void onLocationChanged(Location location) {
        Intrinsics.checkNotNullParameter(location, "location");
        // Reads the context through getContext, which throws if startListen never set it.
        User.Companion.updateUserPosition(location, this.owner.getContext());
    }
    
    @Override
    public void onProviderDisabled(String provider) {
    	Intrinsics.checkNotNullParameter(provider, "provider");
        Log.d("flLogs", "onProviderDisabled");
        // The provider name is not checked, so a disable of whichever provider this listener is
        // registered for clears the flag; the user is reread from shared storage.
        User.Companion.fromShared(this.owner.getContext()).setLocationEnabled(false);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        Log.d("flLogs", "onProviderEnabled");
        // Sets the flag back to true on the same unchecked provider callback.
        User.Companion.fromShared(this.owner.getContext()).setLocationEnabled(true);
    }

}
