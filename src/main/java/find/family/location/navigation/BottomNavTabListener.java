package find.family.location.navigation;

import d.c.b.c.k.b_2;

import find.family.location.models.BottomNavigation;

import i.o.b.q;

/**
 * Keeps the host and the bottom navigation model it is given. Both fields are final and set only
 * in the constructor.
 */
public final class BottomNavTabListener implements b_2.a {
    public final q host;

    public final BottomNavigation bottomNavigation;

    public BottomNavTabListener(q host, BottomNavigation bottomNavigation) {
        this.host = host;
        this.bottomNavigation = bottomNavigation;
    }
}
