/*
 * Static flag check for notifications whose isEnabled method always returns true.
 */
package app.settings.notifications;

public abstract class FeatureFlagChecks {

    public static boolean isEnabled() {
        return true;
    }
}
