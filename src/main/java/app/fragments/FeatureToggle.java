/*
 * Static switch whose isEnabled always returns true, with no state.
 */
package app.fragments;

public abstract class FeatureToggle {
    public static boolean isEnabled() {
        return true;
    }
}
