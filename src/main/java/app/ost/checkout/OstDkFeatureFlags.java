/*
 * isEnabled returns true unconditionally on every call.
 */
package app.ost.checkout;

public abstract class OstDkFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
