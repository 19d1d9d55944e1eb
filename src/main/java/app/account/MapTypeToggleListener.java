package app.account;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import find.family.location.activities.MapsActivity;
import android.content.Context;

/**
 * Switches the map type and saves the result under map_type in the data preferences.
 */
public final class MapTypeToggleListener implements View.OnClickListener {
    public final MapsActivity activity;

    public MapTypeToggleListener(MapsActivity mapsActivity) {
        this.activity = mapsActivity;
    }

    @Override
    public final void onClick(View view) {
        GoogleMap map = activity.getMMap();
        int currentType = map.getMapType();
        // Switch between the hybrid and the normal map.
        int newType = GoogleMap.MAP_TYPE_HYBRID;
        // Any type other than hybrid switches to hybrid. Only hybrid switches back to normal.
        if (currentType == GoogleMap.MAP_TYPE_HYBRID) {
            newType = GoogleMap.MAP_TYPE_NORMAL;
        }
        map.setMapType(newType);
        SharedPreferences.Editor editor = activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        // The type is read back from the map instead of reusing newType, so the stored value is
        // whatever the map reports.
        int savedType = map.getMapType();
        editor.putInt("map_type", savedType).apply();
    }
}
