package i;

/**
 * Marker that h_2 holds until its value has been computed.
 */
public final class i_2 {
    public static final i_2 a = new i_2();

    private i_2() {
    }
}
