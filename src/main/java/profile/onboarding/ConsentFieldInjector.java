/*
 * Sets ProfileOnboardingFragment dependencies, one field per method: a SettingsStore into
 * commonPreferences, a ConsentManager into featureToggleRepository, and a FragmentFactory into
 * navigator. The fields are written directly, so they must be visible within this package.
 */
package profile.onboarding;

import app.settings3.SettingsStore;
import com.zendeno.FragmentFactory;
import app.config3.ConsentManager;

public abstract class ConsentFieldInjector {
    public static void injectFeature(ProfileOnboardingFragment profileOnboardingFragment, SettingsStore commonPreferences) {
        profileOnboardingFragment.commonPreferences = commonPreferences;
    }

    public static void injectRepository(ProfileOnboardingFragment profileOnboardingFragment, ConsentManager featureToggleRepository) {
        profileOnboardingFragment.featureToggleRepository = featureToggleRepository;
    }

    public static void injectService(ProfileOnboardingFragment profileOnboardingFragment, FragmentFactory navigator) {
        profileOnboardingFragment.navigator = navigator;
    }
}
