/*
 * Reports the feature as enabled; isEnabled returns true on every call.
 */
package selectitem;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
