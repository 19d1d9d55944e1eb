/*
 * Lazily created singleton that holds the context and LocationManager for the group-area location
 * path. It also holds the listener and consumer that receive fixes on that path. Both callbacks
 * are built once with this tracker as owner, so removeUpdates gets the very listener instance that
 * was registered.
 */
package find.family.location.tracking;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.function.Consumer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class LocationTracker {
	
    public Context context;
    /**
     * Null until assigned from outside; the request and remove tasks skip their work while it is
     * null.
     */
    public LocationManager locationManager;
    public com.google.firebase.database.FirebaseDatabase locationClient;
    public final LocationListener locationListener = new GroupAreaLocationListener(this);
    public final Consumer<Location> locationConsumer = new LastLocationConsumer(this);
    // Lazily created shared instance
    public static final Lazy<LocationTracker> holder = LazyKt.lazy(LocationTrackerFactory.instance);
    
    /**
     * Kotlin's lazy defaults to synchronized mode, so concurrent first calls still get one shared
     * tracker.
     */
    public static final LocationTracker getInstance() {
        return holder.getValue();
    }
    
    public final Context getContext() {
        Context context = this.context;
        
        if (context != null) {
            return context;
        } else {
            // Throws UninitializedPropertyAccessException if context was never assigned; the throw
            // null that follows is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
    }

}
