package i;

/**
 * Extends Error, so catch (Exception) blocks do not catch it.
 */
public final class e_2 extends Error {
    public e_2(String message) {
        super(message);
    }
}
