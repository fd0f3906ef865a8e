/*
 * Flag holder whose isEnabled check unconditionally returns true, with no configuration consulted.
 */
package app.debugreset;

public abstract class TrackingFlags {

    public static boolean isEnabled() {
        return true;
    }

}
