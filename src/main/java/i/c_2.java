package i;

/**
 * A value computed on first use and kept afterwards (Kotlin's Lazy); h_2 is the implementation.
 */
public interface c_2<T> {
    T getValue();
}
