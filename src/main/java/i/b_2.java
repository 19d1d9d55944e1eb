package i;

import kotlin.ranges.IntRange;

/**
 * Version made of three components, each 0 to 255, compared by a packed integer.
 */
public final class b_2 implements Comparable {
    public final int r;
    public final int s;
    public final int t;
    // Components packed into one number so versions compare as integers.
    public final int u;
    /**
     * The constant 1.7.10.
     */
    public static final b_2 q = new b_2(1, 7, 10);

    public b_2(int major, int minor, int patch) {
        this.r = major;
        this.s = minor;
        this.t = patch;
        // Limiting each component to 0–255 keeps it within 8 bits, so the shifted parts cannot
        // overlap.
        boolean inRange = (new IntRange(0, 255)).contains(major) && (new IntRange(0, 255)).contains(minor) && (new IntRange(0, 255)).contains(patch);

        if (!inRange) {
            String message = "Version components are out of range: " + major + "." + minor + "." + patch;
            throw (new IllegalArgumentException(message));
        }
        // Example: 1.7.10 packs to 65536 + 1792 + 10 = 67338.
        this.u = (major << 16) + (minor << 8) + patch;
    }

    @Override
    public int compareTo(Object other) {
        b_2 otherVersion = (b_2) other;
        // u is at most 0xFFFFFF, so this subtraction cannot overflow. Passing a non-b_2 object
        // throws ClassCastException.
        return this.u - otherVersion.u;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        b_2 otherVersion = other instanceof b_2 ? (b_2) other : null;
        if (otherVersion == null) {
            return false;
        }
        return this.u == otherVersion.u;
    }

    @Override
    public int hashCode() {
        return this.u;
    }

    @Override
    public String toString() {
        return this.r + "." + this.s + "." + this.t;
    }
}
