package profile.onboarding;

/**
 * PackageTutorialBaseFragment casts its component to this type to inject a
 * ProfileOnboardingIntroFragment.
 */
public interface SettingsInjector {
    void injectFragment(ProfileOnboardingIntroFragment introFragment);
}
