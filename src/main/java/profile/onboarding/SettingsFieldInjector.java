package profile.onboarding;

import app.preferences.OrderService;

/**
 * Assigns an OrderService into the viewModelFactory field of a ProfileOnboardingIntroFragment,
 * writing that field directly.
 */
public abstract class SettingsFieldInjector {
    public static void injectService(ProfileOnboardingIntroFragment introFragment, OrderService viewModelFactory) {
        introFragment.viewModelFactory = viewModelFactory;
    }
}
