/*
 * Keeps a MapsActivity together with a Kotlin Ref.ObjectRef, a shared mutable holder; the class
 * only stores both.
 */
package find.family.location.navigation;

import find.family.location.activities.MapsActivity;

import kotlin.jvm.internal.Ref;

public final class BottomNavTabListener {
    public final Ref.ObjectRef host;

    public final MapsActivity bottomNavigation;

    public BottomNavTabListener(Ref.ObjectRef host, MapsActivity bottomNavigation) {
        this.host = host;
        this.bottomNavigation = bottomNavigation;
    }
}
