// Stands in for Google Maps' com.google.android.gms.maps.model.Marker (made by GoogleMap.addMarker).
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
    }
}
