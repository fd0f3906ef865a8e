package profile.onboarding;

/**
 * Exposes two R.layout values as public int constants of the same names.
 */
public abstract class ProfileOnboardingLayoutIds {
    public static final int fragment_profile_onboarding_intro = R.layout.fragment_profile_onboarding_intro;

    public static final int fragment_profile_onboarding_parent = R.layout.fragment_profile_onboarding_parent;

}
