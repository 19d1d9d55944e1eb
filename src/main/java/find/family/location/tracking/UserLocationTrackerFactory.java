/*
 * Function0 that UserLocationTracker's lazy holder calls to create the single tracker on first
 * access; the static field holds the one lambda object.
 */
package find.family.location.tracking;

public final class UserLocationTrackerFactory extends kotlin.jvm.internal.Lambda<UserLocationTracker> implements kotlin.jvm.functions.Function0<UserLocationTracker> {
    public static final UserLocationTrackerFactory instance;

    public final UserLocationTracker invoke() {
        return new UserLocationTracker();
    }

    public UserLocationTrackerFactory() {
        // Arity 0 matches the no-argument invoke of Function0.
        super(0);
    }

    static {
    	instance = new UserLocationTrackerFactory();
    }
}
