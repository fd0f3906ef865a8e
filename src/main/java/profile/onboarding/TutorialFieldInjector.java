package profile.onboarding;

import com.zendeno.FragmentFactory;

/**
 * Writes a FragmentFactory straight into HowItWorksFragment's navigator field.
 */
public abstract class TutorialFieldInjector {
    public static void injectService(HowItWorksFragment howItWorksFragment, FragmentFactory navigator) {
        howItWorksFragment.navigator = navigator;
    }
}
