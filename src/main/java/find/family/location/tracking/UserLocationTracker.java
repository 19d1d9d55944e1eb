/*
 * Lazily created singleton for tracking the user's own position. startListen stores the context
 * and LocationManager, ServiceLocationRequestTask then registers the callbacks held here, and
 * stopListen removes the two listeners. All three callbacks forward fixes to
 * User.updateUserPosition. The provider listener also records when location is enabled or
 * disabled.
 */
package find.family.location.tracking;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import find.family.location.models.User;

import java.util.function.Consumer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class UserLocationTracker {

    public User user;
    public Context context;
    public LocationManager locationManager;
    public com.google.firebase.database.FirebaseDatabase locationClient;
    /**
     * Receives the continuous GPS stream and the provider on/off changes.
     */
    public final LocationListener serviceListener = new UserProviderListener(this);
    /**
     * Target of requestSingleUpdate below API 30.
     */
    public final LocationListener locationListener = new UserPositionListener(this);
    /**
     * Target of getCurrentLocation on API 30 and above.
     */
    public final Consumer<Location> locationConsumer = new UserPositionConsumer(this);
    // Lazily created shared instance
    public final static Lazy<UserLocationTracker> holder = LazyKt.lazy(UserLocationTrackerFactory.instance);

    /**
     * The lazy holder uses synchronized mode by default, so every caller shares one tracker.
     */
    public final static UserLocationTracker getInstance() {
    	
        return holder.getValue();
    }
    public final Context getContext() {
        Context context = this.context;
        
        if (context != null) {
            return context;
            
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
    }

    /**
     * Takes the service's context and the location manager that ServiceLocationRequestTask then
     * requests updates from.
     */
    public final void startListen(Context context) {
        // Only stores the context and manager; nothing is registered until
        // ServiceLocationRequestTask runs.
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Stops the continuous updates and any pending single fix.
     */
    public final void stopListen() {
        // Guards the case where stopListen runs before startListen; then nothing happens.
        if (locationManager != null) {
            locationManager.removeUpdates(serviceListener);
            locationManager.removeUpdates(locationListener);
        }
    }
}
