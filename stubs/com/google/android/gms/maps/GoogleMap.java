// Stands in for Google Maps' com.google.android.gms.maps.GoogleMap (the served library needs Play
// services on a device to give one). It keeps the map type, camera, markers and circles it is
// given; nothing is drawn.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    private int mapType = MAP_TYPE_NORMAL;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private OnCircleClickListener circleClickListener;

    public interface OnCircleClickListener {
        void onCircleClick(Circle circle);
    }

    GoogleMap() {}

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public void clear() {
        markers.clear();
        circles.clear();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }

    /** Stand-in only: a tap on the index-th circle drawn since the last clear(), as a user's would be. */
    public void clickCircle(int index) {
        Circle circle = circles.get(index);
        if (circle.options.clickable && circleClickListener != null) circleClickListener.onCircleClick(circle);
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }
}
