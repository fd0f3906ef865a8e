/*
 * Writes dependencies directly into the fields of a CompleteProfileOnboardingActivity.
 * injectDependency stores the FragmentFactory in navigator and injectHelper stores the
 * SettingsStore in commonPreferences. Neither method checks its input, so null values are assigned
 * as they are.
 */
package completeprofile;

import app.settings3.SettingsStore;

import com.zendeno.FragmentFactory;
import com.zendeno.profile.onboarding.completeprofile.CompleteProfileOnboardingActivity;

public abstract class CompleteProfileSetters {
    public static final void injectDependency(CompleteProfileOnboardingActivity completeProfileOnboardingActivity, FragmentFactory fragmentFactory) {
        completeProfileOnboardingActivity.navigator = fragmentFactory;
    }

    public static final void injectHelper(CompleteProfileOnboardingActivity completeProfileOnboardingActivity, SettingsStore settingsStore) {
        completeProfileOnboardingActivity.commonPreferences = settingsStore;
    }
}
