/*
 * Marks an onboarding as shown, either by setting a flag in the model's preferences or by sending
 * an update to the model's repository; any type that matches no branch is not recorded.
 */
package com.zendeno.onboardingwatcher.mvp

class OnboardingShownUpdater(private val model: OnboardingWatcherModelImpl) {

    suspend operator fun invoke(onboardingType: OnboardingType) {
        val prefs = model.preferences
        // Branches are checked top to bottom and only the first match runs, so the Cleveron checks
        // win over any type checks below them.
        when {
            onboardingType.isCleveronSe -> prefs.hasShownCleveronSeOnboarding = true
            onboardingType.isCleveronDk -> prefs.hasShownCleveronDkOnboarding = true
            onboardingType is OnboardingType.BigBox -> prefs.hasShownBigBoxOnboarding = true
            onboardingType is OnboardingType.SysaLorTelriTraHasBeenLeveledUp -> model.repository.update(EnableFlagOne)
            onboardingType is OnboardingType.SysaLorTelriTraAvailableToLevelUp -> model.repository.update(EnableFlagTwo)
            onboardingType is OnboardingType.TelbeZaSplash -> model.repository.update(EnableFlagThree)
            onboardingType is OnboardingType.TelriTraSplash -> model.repository.update(EnableFlagFour)
            onboardingType == OnboardingType.Profile -> prefs.hasShownProfileOnboarding = true
        }
    }
}
