package app.account;

import find.family.location.activities.MapsActivity;

/**
 * Holds the maps activity for a map callback. It declares no methods of its own.
 */
public final class MapsCallbackHolder implements d.c.b.c.k.b_2.c_2 {
    public final MapsActivity activity;

    public MapsCallbackHolder(MapsActivity mapsActivity) {
        this.activity = mapsActivity;
    }
}
