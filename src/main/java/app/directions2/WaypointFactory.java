/*
 * Builds a Dimension from a number and a string, returning null when either one is null.
 */
package app.directions2;

public abstract class WaypointFactory {
    public static final Dimension create(Double d, String str) {
        if (d == null || str == null) {
            return null;
        }
        return new Dimension(d, str);
    }
}
