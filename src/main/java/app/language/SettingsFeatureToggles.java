/*
 * Toggle holder whose static isEnabled always returns true, with no state.
 */
package app.language;

public abstract class SettingsFeatureToggles {
    public static boolean isEnabled() {
        return true;
    }
}
