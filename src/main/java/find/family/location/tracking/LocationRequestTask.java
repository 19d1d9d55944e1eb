/*
 * Asks for one location fix for LocationTracker. It picks the best enabled provider for the given
 * Criteria and falls back to "network" when none is returned. On API 30 and above,
 * getCurrentLocation delivers the result to the tracker's consumer on the main executor. Below
 * that, requestSingleUpdate delivers it to the tracker's listener. The tracker's context and
 * locationManager must be set first; otherwise the request is skipped or getContext throws.
 */
package find.family.location.tracking;

import android.location.Criteria;
import android.location.LocationManager;
import android.os.Build;
import kotlin.jvm.internal.Intrinsics;

public final class LocationRequestTask implements Runnable {
    public final LocationTracker owner;
    public final Criteria criteria;

    public final void run() {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(criteria, "$criteria");
        String finalProvider = "network";
        // API 30+ asks for the current location; older versions request a single update
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // This branch reads the manager from the shared holder but chooses the provider with
            // the owner's manager; the two are the same object when the owner is the holder's
            // instance.
            LocationManager locationManager = LocationTracker.holder.getValue().locationManager;
            if (locationManager != null) {
                LocationManager locationManager2 = owner.locationManager;
                if (locationManager2 != null) {
                    // With enabledOnly set to true, getBestProvider returns null when no enabled
                    // provider fits, which leaves "network".
                    String provider = locationManager2.getBestProvider(criteria, true);
                    if (provider != null) {
                        finalProvider = provider;
                    }
                }
                // With a null cancellation signal, this request cannot be cancelled from here.
                locationManager.getCurrentLocation(finalProvider, null, owner.getContext().getMainExecutor(), owner.locationConsumer);
            }
            return;
        }
        LocationManager locationManager4 = owner.locationManager;
        if (locationManager4 != null) {
            String provider2 = locationManager4.getBestProvider(criteria, true);
            if (provider2 != null) {
                finalProvider = provider2;
            }
            // A null Looper makes the callback arrive on the calling thread's Looper, so run must
            // be called on a thread that has one.
            locationManager4.requestSingleUpdate(finalProvider, owner.locationListener, null);
        }
    }

    public LocationRequestTask(LocationTracker owner, Criteria criteria) {
        this.owner = owner;
        this.criteria = criteria;
    }
}
