/*
 * Stores a SettingsStore into the fragment's commonPreferences field; being in another package,
 * that field must be public.
 */
package app.tutorial2;

import app.settings3.SettingsStore;
import com.zendeno.tutorial.tracking.TrackingOnboardingFragment;

public abstract class TrackingSetters {
    public static void setSession(TrackingOnboardingFragment instance, SettingsStore commonPreferences) {
        instance.commonPreferences = commonPreferences;
    }
}
