package app.account;

import android.content.SharedPreferences;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import find.family.location.activities.MapsActivity;

/**
 * Switches the map type and saves the result under map_type in the data preferences.
 */
public final class MapTypeToggleListener implements View.OnClickListener {
    public final MapsActivity activity;

    public MapTypeToggleListener(MapsActivity mapsActivity) {
        this.activity = mapsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GoogleMap map = activity.getMMap();
        GoogleMap currentMap = activity.getMMap();
        int currentType;
        currentType = currentMap.getMapType();
        // Switch between map type 4 and map type 1.
        int newType = 4;
        // Any type other than 4 switches to 4. Only type 4 switches back to 1.
        if (currentType == 4) {
            newType = 1;
        }
        map.setMapType(newType);
        SharedPreferences.Editor editor = activity.getSharedPreferences("data", 0).edit();
        GoogleMap savedMap = activity.getMMap();
        int savedType;
        // The type is read back from the map instead of reusing newType, so the stored value is
        // whatever the map reports.
        savedType = savedMap.getMapType();
        editor.putInt("map_type", savedType).apply();
    }
}
