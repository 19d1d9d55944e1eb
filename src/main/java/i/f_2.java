package i;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable pair of two values that may be null. Equality and hash both depend on both components.
 */
public final class f_2<A, B> implements Serializable {
    public final A q;
    public final B r;

    @Override
    public String toString() {
        return "(" + this.q + ", " + this.r + ')';
    }

    public f_2(A first, B second) {
        this.q = first;
        this.r = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof f_2)) {
            return false;
        } else if (!Intrinsics.areEqual(this.q, ((f_2) other).q)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.r, ((f_2) other).r);
        }
    }

    @Override
    public int hashCode() {
        int result = this.q == null ? 0 : this.q.hashCode();
        // Multiplying by 31 makes order count: (x, y) and (y, x) usually hash differently.
        result = result * 31 + (this.r == null ? 0 : this.r.hashCode());
        return result;
    }
}
