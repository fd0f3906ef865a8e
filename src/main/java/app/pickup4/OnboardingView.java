/*
 * Declares the view callbacks for onboarding. They show an onboarding point, details, BigBox or
 * Cleveron data, or an error, and they can hide loading, finish or dismiss, on top of the
 * Navigation contract.
 */
package app.pickup4;

import com.zendeno.tutorial.bigbox.BigBoxOnboardingData;
import com.zendeno.tutorial.cleveron.CleveronOnboardingData;

import onboarding.RegisterType;
import onboarding.TutorialType;

import telritra.tutorial.OnboardingType;

import presenter.Navigation;

public interface OnboardingView extends Navigation {
    void showPoint(OnboardingType onboardingType);

    void hideLoading();

    void showDetails(String str, String str2, boolean z, TutorialType tutorialType, RegisterType registerType, boolean z2);

    void showBigBox(BigBoxOnboardingData bigBoxOnboardingData);

    void showCleveron(CleveronOnboardingData cleveronOnboardingData);

    void showError();

    void finish();

    void dismiss();
}
