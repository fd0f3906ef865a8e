/*
 * Static switch whose isEnabled check returns true unconditionally here.
 */
package app.orders.ost;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
