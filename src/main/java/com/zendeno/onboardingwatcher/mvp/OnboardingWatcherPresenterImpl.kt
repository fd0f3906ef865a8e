/*
 * Turns each onboarding type that the model's flow emits into exactly one call on the view, and
 * runs that collection in startedScope from onStarted. The SydaTix case passes its fields to the
 * view one by one. The Cleveron and BigBox cases first copy theirs into CleveronOnboardingData and
 * BigBoxOnboardingData, and the two SysaLor cases map to a SysaLorOnboardingType. The presenter
 * holds no state of its own, so which screen to show comes only from the model.
 */
package com.zendeno.onboardingwatcher.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.tutorial.bigbox.BigBoxOnboardingData
import com.zendeno.tutorial.cleveron.CleveronOnboardingData
import com.zendeno.tutorial.sysalor.SysaLorOnboardingType
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Collects the model's onboarding types while the watcher is started and asks the view to show the
 * matching onboarding screen. Stood nowhere in the tree (only its checked-in _Factory, which gives
 * the constructor); written from OnboardingWatcherView and the model's OnboardingType.
 */
@FragmentScoped
class OnboardingWatcherPresenterImpl @Inject constructor(
    model: OnboardingWatcherModel,
) : BasePresenter<OnboardingWatcherView, OnboardingWatcherModel>(model), OnboardingWatcherPresenter {

    override fun onStarted() {
        super.onStarted()
        // Each call of onStarted launches its own collection, which lives as long as startedScope
        // rather than as long as this method.
        startedScope.launch {
            // Emissions are handled one after another in the order the model gives them, and each
            // view call returns before the next type is taken.
            model.onboardingTypeFlow().collect { onboardingType ->
                when (onboardingType) {
                    is OnboardingType.SydaTix -> view.showSydaTixOnboarding(
                        senderName = onboardingType.senderName,
                        shipmentId = onboardingType.shipmentId,
                        requiresRegistration = onboardingType.requiresRegistration,
                        tutorialType = onboardingType.tutorialType,
                        registerType = onboardingType.registerType,
                        isOwnedByUser = onboardingType.isOwnedByUser,
                    )
                    is OnboardingType.Cleveron -> view.showCleveronOnboarding(
                        CleveronOnboardingData(
                            type = onboardingType.onboardingType,
                            requiresRegistration = onboardingType.requiresRegistration,
                            registerType = onboardingType.registerType,
                            senderName = onboardingType.senderName,
                            servicePointName = onboardingType.servicePointName,
                            shipmentId = onboardingType.shipmentId,
                        )
                    )
                    is OnboardingType.BigBox -> view.showBigBoxOnboarding(
                        BigBoxOnboardingData(
                            requiresRegistration = onboardingType.requiresRegistration,
                            registerType = onboardingType.registerType,
                            senderName = onboardingType.senderName,
                            servicePointName = onboardingType.servicePointName,
                            shipmentId = onboardingType.shipmentId,
                            isDoorCode = onboardingType.isDoorCode,
                        )
                    )
                    // These cases carry no data, so they are matched by equality and call view
                    // methods that take no arguments.
                    OnboardingType.Profile -> view.showProfileOnboarding()
                    OnboardingType.CountryPicker -> view.showCountryPicker()
                    OnboardingType.TelriTraSplash -> view.showTelriTraSplash()
                    OnboardingType.TelbeZaSplash -> view.showTelbeZaSplash()
                    // Already leveled up maps to the tracking-user type that has been leveled up.
                    OnboardingType.SysaLorTelriTraHasBeenLeveledUp ->
                        view.showSysaLorOnboarding(SysaLorOnboardingType.TelriTraTrackingUserHasBeenLeveledUp)
                    // Available to level up means not leveled up yet, so it maps to the
                    // has-not-been-leveled-up type.
                    OnboardingType.SysaLorTelriTraAvailableToLevelUp ->
                        view.showSysaLorOnboarding(SysaLorOnboardingType.TelriTraTrackingUserHasNotBeenLeveledUp)
                }
            }
        }
    }
}
