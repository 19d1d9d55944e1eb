/*
 * Holds a reference to the given MapsActivity and has no behavior of its own.
 */
package find.family.location.navigation;

import find.family.location.activities.MapsActivity;

public final class BottomNavItemListener {
    public final MapsActivity bottomNavigation;

    public BottomNavItemListener(MapsActivity bottomNavigation) {
        this.bottomNavigation = bottomNavigation;
    }
}
