/*
 * Reports location as supported in every case; the method has no branches.
 */
package app.preconditions;

public abstract class LocationSupport {

    public static boolean isLocationSupported() {
        return true;
    }
}
