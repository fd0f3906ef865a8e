/*
 * Static gate whose isEnabled check always returns true.
 */
package app.flex.delivery;

public abstract class DefaultFeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
