/*
 * Logs, then unregisters the shared LocationTracker's listener from its LocationManager, which
 * cancels any pending single update sent to it. When the manager is null, it only logs.
 */
package find.family.location.tracking;

import android.location.LocationManager;
import android.util.Log;

import java.util.Objects;

public final class RemoveLocationUpdatesTask implements Runnable {
    public static final RemoveLocationUpdatesTask instance;

    public final void run() {
        Log.d("flLogs", "remove location listener");
        LocationTracker tracker = LocationTracker.holder.getValue();
        Objects.requireNonNull(tracker);
        LocationManager locationManager = LocationTracker.holder.getValue().locationManager;

        if (locationManager != null) {
            // removeUpdates matches by listener object, which works because locationListener is a
            // final field created once per tracker.
            locationManager.removeUpdates(tracker.locationListener);
        }
    }

    static {
        instance = new RemoveLocationUpdatesTask();
    }
}
