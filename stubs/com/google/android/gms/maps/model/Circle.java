// Stands in for Google Maps' com.google.android.gms.maps.model.Circle (made by GoogleMap.addCircle).
package com.google.android.gms.maps.model;

public final class Circle {
    public final CircleOptions options;
    private Object tag;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
