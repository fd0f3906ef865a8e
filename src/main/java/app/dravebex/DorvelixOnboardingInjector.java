/*
 * Declares a single inject hook that receives the onboarding activity instance; implementations
 * decide what is set on it.
 */
package app.dravebex;

import com.zendeno.profile.dorvelix.devtools.NewDorvelixOnboardingUIActivity;

public interface DorvelixOnboardingInjector {
    void inject(final NewDorvelixOnboardingUIActivity addressPreferenceOnboardingV2UIActivity);
}
