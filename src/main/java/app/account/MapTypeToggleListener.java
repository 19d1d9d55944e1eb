package app.account;

import android.content.SharedPreferences;
import android.os.RemoteException;
import android.view.View;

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
        MapsActivity activity = this.activity;
        d.c.b.c.k.b_2 map = activity.getMMap();
        d.c.b.c.k.b_2 currentMap = activity.getMMap();
        int currentType;
        try {
            // Each RemoteException from the map is rethrown as an unchecked exception.
            currentType = currentMap.a_4.Y0();
        } catch (RemoteException e) {
            throw new d.c.b.c.k.i.g_2(e);
        }
        // Switch between map type 4 and map type 1.
        int newType = 4;
        // Any type other than 4 switches to 4. Only type 4 switches back to 1.
        if (currentType == 4) {
            newType = 1;
        }
        try {
            map.a_4.o0(newType);
        } catch (RemoteException e) {
            throw new d.c.b.c.k.i.g_2(e);
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences("data", 0).edit();
        d.c.b.c.k.b_2 savedMap = activity.getMMap();
        int savedType;
        // The type is read back from the map instead of reusing newType, so the stored value is
        // whatever the map reports.
        try {
            savedType = savedMap.a_4.Y0();
        } catch (RemoteException e) {
            throw new d.c.b.c.k.i.g_2(e);
        }
        editor.putInt("map_type", savedType).apply();
    }
}
