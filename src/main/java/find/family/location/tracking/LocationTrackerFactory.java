/*
 * Function0 that LocationTracker's lazy holder calls once to build the single tracker; the static
 * field holds the one lambda object.
 */
package find.family.location.tracking;

public final class LocationTrackerFactory extends kotlin.jvm.internal.Lambda<LocationTracker> implements kotlin.jvm.functions.Function0<LocationTracker> {
    public static final LocationTrackerFactory instance;

    public final LocationTracker invoke() {
        return new LocationTracker();
    }

    public LocationTrackerFactory() {
        // Arity 0 matches the no-argument invoke of Function0.
        super(0);
    }

    static {
    	instance = new LocationTrackerFactory();
    }
}
