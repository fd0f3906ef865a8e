package profile.onboarding;

/**
 * TutorialBaseFragment casts its component to this type to inject a HowItWorksFragment.
 */
public interface TutorialInjector {
    void injectFragment(HowItWorksFragment howItWorksFragment);
}
