/*
 * Mutable pair of a long date and an invite string. Both constructors end in the two-argument one,
 * which assigns fields directly.
 */
package find.family.location.models;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Invite {
    private long date;
    private String invite;

    public final long getDate() {
        return this.date;
    }

    public final void setDate(long date) {
        this.date = date;
    }

    public final String getInvite() {
        return this.invite;
    }

    public final void setInvite(String invite) {
        this.invite = invite;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public Invite(long date, String invite, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 0L : date, (mask & 2) != 0 ? null : invite);
    }

    public Invite(long date, String invite) {
        this.date = date;
        this.invite = invite;
    }

    public Invite() {
        // Mask 3 sets both bits, giving date 0 and a null invite.
        this(0L, null, 3, null);
    }
}
