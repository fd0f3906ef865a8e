/*
 * isEnabled returns true unconditionally on every call.
 */
package app.cart.view;

public abstract class OstFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
