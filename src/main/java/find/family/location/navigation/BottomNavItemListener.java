package find.family.location.navigation;

import d.c.b.c.a.x.b_2;

import find.family.location.models.BottomNavigation;

/**
 * Keeps the bottom navigation model it is given, set once at construction.
 */
public final class BottomNavItemListener implements b_2.c_2 {
    public final BottomNavigation bottomNavigation;

    public BottomNavItemListener(BottomNavigation bottomNavigation) {
        this.bottomNavigation = bottomNavigation;
    }
}
