/*
 * Feature switch for delivery location that is a compile-time constant, so isEnabled always
 * returns true.
 */
package app.flex.deliverylocation;

public abstract class ToggleFlags {

    /** Feature toggle switch. */
    private static final boolean ENABLED = true;

    public static boolean isEnabled() {
        return ENABLED;
    }

}
