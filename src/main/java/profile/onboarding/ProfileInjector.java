package profile.onboarding;

/**
 * TutorialProfileBaseFragment casts its component to this type to inject an
 * AccountCreatedFragment.
 */
public interface ProfileInjector {
    void injectFragment(AccountCreatedFragment accountCreatedFragment);
}
