package com.zendeno.onboardingwatcher.mvp

import com.melsanor.apputils.common.mvp.PresenterView
import com.zendeno.data.ShipmentId
import com.zendeno.tutorial.bigbox.BigBoxOnboardingData
import com.zendeno.tutorial.cleveron.CleveronOnboardingData
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterType
import com.zendeno.tutorial.sydatix.SydaTixTutorialType
import com.zendeno.tutorial.sysalor.SysaLorOnboardingType

/**
 * What the onboarding watcher presenter asks its headless fragment (OnboardingWatcher) to show.
 * Stood nowhere in the tree; written from the members OnboardingWatcher overrides.
 */
interface OnboardingWatcherView : PresenterView {
    fun showBigBoxOnboarding(bigBoxOnboardingData: BigBoxOnboardingData)
    fun showCleveronOnboarding(cleveronOnboardingData: CleveronOnboardingData)
    fun showSysaLorOnboarding(data: SysaLorOnboardingType)
    fun showCountryPicker()
    fun showTelbeZaSplash()
    fun showTelriTraSplash()
    fun showProfileOnboarding()
    fun showSydaTixOnboarding(
        senderName: String?,
        shipmentId: ShipmentId,
        requiresRegistration: Boolean,
        tutorialType: SydaTixTutorialType,
        registerType: BoxTutorialRegisterType?,
        isOwnedByUser: Boolean,
    )
}
