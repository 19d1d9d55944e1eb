package i;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class h_2<T> implements c_2<T>, Serializable {
    public Function0<? extends T> q;
    /**
     * Volatile, so a value written under the lock is visible to readers that take the unlocked
     * path.
     */
    public volatile Object r;
    public final Object s;

    @Override
    public String toString() {
        // Does not force initialization.
        return this.r != i_2.a ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }

    @Override
    public T getValue() {
        Object value = this.r;
        i_2 uninitialized = i_2.a;
        if (value != uninitialized) {
            return (T) value;
        }
        Object result;
        synchronized (this.s) {
            // Re-read under the lock, because another thread may have initialized it in the
            // meantime.
            result = this.r;
            if (result == uninitialized) {
                Function0<? extends T> initializer = this.q;
                Intrinsics.checkNotNull(initializer);
                // If the initializer throws, r stays uninitialized and q is kept, so the next call
                // retries.
                result = initializer.invoke();
                this.r = result;
                // Drops the initializer so that it, and anything it captured, can be collected.
                this.q = null;
            }
        }
        return (T) result;
    }

    /**
     * lock and mask are not used; the instance itself is the monitor.
     */
    public h_2(Function0 initializer, Object lock, int mask) {
        this.q = initializer;
        this.r = i_2.a;
        this.s = this;
    }
}
