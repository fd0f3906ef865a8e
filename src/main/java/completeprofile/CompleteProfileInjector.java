/*
 * Declares one injection entry point for a CompleteProfileOnboardingActivity instance.
 */
package completeprofile;

import com.zendeno.profile.onboarding.completeprofile.CompleteProfileOnboardingActivity;

public interface CompleteProfileInjector {
    void inject(CompleteProfileOnboardingActivity completeProfileOnboardingActivity);
}
