/*
 * Static switch whose isEnabled always returns true.
 */
package app.fragments;

public abstract class FeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
