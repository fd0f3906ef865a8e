/*
 * Feature switch whose isEnabled check unconditionally reports the feature as on.
 */
package app.debugreset;

public abstract class TrackingFeatures {

    public static boolean isEnabled() {
        return true;
    }

}
