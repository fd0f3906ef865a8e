/*
 * Static gate whose isEnabled check always returns true.
 */
package common;

public abstract class FeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
