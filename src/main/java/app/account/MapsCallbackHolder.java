package app.account;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import find.family.location.activities.MapsActivity;

/**
 * Holds the maps activity for the map-ready callback, which hands the map to the activity.
 */
public final class MapsCallbackHolder implements OnMapReadyCallback {
    public final MapsActivity activity;

    public MapsCallbackHolder(MapsActivity mapsActivity) {
        this.activity = mapsActivity;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.activity.setMMap(googleMap);
    }
}
