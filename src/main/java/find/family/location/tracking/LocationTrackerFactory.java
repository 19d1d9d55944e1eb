package find.family.location.tracking;

/**
 * Creates the instance behind LocationTracker.holder; it starts with context and locationManager
 * unset.
 */
public final class LocationTrackerFactory extends i.o.b.k_2 implements i.o.a.a<LocationTracker> {
    public static final LocationTrackerFactory instance;

    public final LocationTracker a() {
        return new LocationTracker();
    }

    public LocationTrackerFactory() {
        super(0);
    }

    static {
    	LocationTrackerFactory instanceTemp = new LocationTrackerFactory();
        instance = instanceTemp;
    }
}
