/*
 * Mutable record of one circular area: who created it (id and token), a name, a center point, a
 * radius, its own id, and two flags for entering and leaving the circle. Every field has a public
 * getter and setter, and nothing is validated. The constructors chain into the nine-argument one,
 * with the masked constructor supplying defaults first.
 */
package find.family.location.models;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Area {

    /**
     * Stores each argument exactly as passed; lat, lng and radius are not range-checked.
     */
    public Area(String creatorId, String creatorToken, String name, double lat, double lng, double radius,
                String id, boolean enterCircle, boolean leaveCircle) {
        this.creatorId = creatorId;
        this.creatorToken = creatorToken;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
        this.id = id;
        this.enterCircle = enterCircle;
        this.leaveCircle = leaveCircle;
    }

    private String creatorId;
    private String creatorToken;
    private String name;
    private double lat;
    private double lng;
    private double radius;
    private String id;
    private boolean enterCircle;
    private boolean leaveCircle;

    // Each set bit in mask replaces the matching argument with its default value.
    public Area(String creatorId, String creatorToken, String name, double lat, double lng, double radius, String id, boolean enterCircle, boolean leaveCircle, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 maps to creatorId through bit 256 for leaveCircle. enterCircle is the only field
        // whose default is true; for example, mask 128 keeps every other argument but forces
        // enterCircle to true.
        this((mask & 1) != 0 ? null : creatorId, (mask & 2) != 0 ? null : creatorToken, (mask & 4) != 0 ? null : name, (mask & 8) != 0 ? 0.0D : lat, (mask & 16) != 0 ? 0.0D : lng, (mask & 32) != 0 ? 0.0D : radius, (mask & 64) != 0 ? null : id, (mask & 128) != 0 ? true : enterCircle, (mask & 256) != 0 ? false : leaveCircle);
    }

    public Area() {
        // 511 sets all nine bits, so every argument is replaced: strings become null, numbers 0.0,
        // enterCircle true and leaveCircle false. The false passed for enterCircle is therefore
        // overridden.
        this(null, null, null, 0.0D, 0.0D, 0.0D, null, false, false, 511, null);
    }

    public final String getCreatorId() {
        return this.creatorId;
    }

    public final void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public final String getCreatorToken() {
        return this.creatorToken;
    }

    public final void setCreatorToken(String creatorToken) {
        this.creatorToken = creatorToken;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final double getLat() {
        return this.lat;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final double getLng() {
        return this.lng;
    }

    public final void setLng(double lng) {
        this.lng = lng;
    }

    public final double getRadius() {
        return this.radius;
    }

    public final void setRadius(double radius) {
        this.radius = radius;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final boolean getEnterCircle() {
        return this.enterCircle;
    }

    public final void setEnterCircle(boolean enterCircle) {
        this.enterCircle = enterCircle;
    }

    public final boolean getLeaveCircle() {
        return this.leaveCircle;
    }

    public final void setLeaveCircle(boolean leaveCircle) {
        this.leaveCircle = leaveCircle;
    }
}
