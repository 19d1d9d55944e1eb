package i;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class g_2<T> implements Serializable {
    // Returns the wrapped exception when the value is a failure, otherwise null.
    public static final Throwable a(Object value) {
        // Only an instance of a counts as a failure. Any other value, including null, gives null
        // here.
        return value instanceof a ? ((a) value).q : null;
    }

    /**
     * Holds the exception for a failed result.
     */
    public static final class a implements Serializable {
        public final Throwable q;

        public a(Throwable exception) {
            this.q = exception;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof a && Intrinsics.areEqual(this.q, ((a) other).q);
        }

        @Override
        public int hashCode() {
            return this.q.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + this.q + ')';
        }
    }
}
