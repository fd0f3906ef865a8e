package profile.onboarding;

/**
 * IndexedTutorialBaseFragment casts its component to this type to inject a
 * ProfileOnboardingFragment.
 */
public interface ConsentInjector {
    void injectFragment(ProfileOnboardingFragment profileOnboardingFragment);
}
