// Stands in for Google Maps' com.google.android.gms.maps.CameraUpdate (made by CameraUpdateFactory).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(LatLng target, float zoom) {
        this.position = new CameraPosition(target, zoom);
    }
}
