package find.family.location.tracking;

/**
 * Builds a bare UserLocationTracker for UserLocationTracker.holder; user, context and
 * locationManager start unset.
 */
public final class UserLocationTrackerFactory extends i.o.b.k_2 implements i.o.a.a<UserLocationTracker> {
    public static final UserLocationTrackerFactory instance;

    public final UserLocationTracker a() {
        return new UserLocationTracker();
    }

    public UserLocationTrackerFactory() {
        super(0);
    }

    static {
    	UserLocationTrackerFactory instanceTemp = new UserLocationTrackerFactory();
        instance = instanceTemp;
    }
}
