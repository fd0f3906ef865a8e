/*
 * Runs onboarding from a fragment with no view. watchForOnboarding adds at most one instance to a
 * FragmentManager under a fixed tag, and onAttach hands the injected presenter this view. The
 * presenter then calls the show methods. Each one either starts a tutorial or picker activity, or
 * replaces a fragment in the host activity with a back-stack entry. The country picker is the only
 * screen whose result comes back here, and a RESULT_OK from it triggers
 * processHandler.triggerRebirth.
 */
package com.zendeno.onboardingwatcher

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.zendeno.TelriTraTutorialLayoutType
import com.zendeno.Navigator
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import com.zendeno.countrypicker.CountryPickerActivity
import com.zendeno.data.ShipmentId
import com.zendeno.onboardingwatcher.mvp.OnboardingWatcherPresenter
import com.zendeno.onboardingwatcher.mvp.OnboardingWatcherView
import com.zendeno.sydatix.common.analytics.SydaTixAnalytics
import com.zendeno.tutorial.bigbox.BigBoxOnboardingActivity
import com.zendeno.tutorial.bigbox.BigBoxOnboardingData
import com.zendeno.tutorial.cleveron.CleveronOnboardingActivity
import com.zendeno.tutorial.cleveron.CleveronOnboardingData
import com.zendeno.tutorial.sysalor.SysaLorOnboardingType
import com.zendeno.tutorial.sysalor.SysaLorTutorialActivity
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterType
import com.zendeno.tutorial.sydatix.BoxTutorialType
import com.zendeno.tutorial.sydatix.SydaTixTutorialType
import com.zendeno.tutorial.sydatix.SydatixTutorialActivity
import com.zendeno.tutorial.sydatix.SydatixTutorialData
import com.zendeno.tutorial.tracking.TelbeZaSplashActivity
import com.zendeno.utils.ProcessHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Used both to look up an existing watcher and to add a new one, so the duplicate check and the
 * add must always use the same value.
 */
private const val TAG = "OnboardingWatcher"

@AndroidEntryPoint
class OnboardingWatcher : Hilt_OnboardingWatcher(), OnboardingWatcherView {

    companion object {

        /**
         * Adds the fragment without a container id, so it has no view. commitAllowingStateLoss
         * lets the add go through even after the host has saved its state, where commit would
         * throw.
         */
        fun watchForOnboarding(fragmentManager: FragmentManager) {
            // Avoid adding OnboardingWatcher multiple times.
            if (fragmentManager.findFragmentByTag(TAG) != null) {
                return
            }

            fragmentManager
                .beginTransaction()
                .add(OnboardingWatcher(), TAG)
                .commitAllowingStateLoss()
        }
    }

    @Inject
    internal lateinit var presenter: OnboardingWatcherPresenter

    @Inject
    internal lateinit var navigator: Navigator

    @Inject
    internal lateinit var processHandler: ProcessHandler

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires; registering after that point throws.
     */
    private val countryPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handleCountryPickerResult(it)
    }

    /**
     * The presenter is used only after super.onAttach, because Hilt injects the lateinit fields
     * there; reading presenter earlier would throw UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        presenter.bindToLifecycle(
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )
    }

    override fun showBigBoxOnboarding(bigBoxOnboardingData: BigBoxOnboardingData) {
        startActivity(BigBoxOnboardingActivity.newIntent(context, bigBoxOnboardingData))
    }

    override fun showCleveronOnboarding(cleveronOnboardingData: CleveronOnboardingData) {
        startActivity(CleveronOnboardingActivity.createIntent(context, cleveronOnboardingData))
    }

    override fun showSysaLorOnboarding(data: SysaLorOnboardingType) {
        startActivity(SysaLorTutorialActivity.newIntent(context, data))
    }

    override fun showCountryPicker() {
        countryPickerLauncher.launch(CountryPickerActivity.newIntent(context))
    }

    override fun showTelbeZaSplash() {
        startActivity(com.zendeno.tutorial.tracking.TelbeZaSplashActivity.newIntent(context))
    }

    /**
     * Passes addToBackStack = true to replaceFragment on the host activity's fragment manager, so
     * back returns to the previous screen. requireActivity throws if the watcher is no longer
     * attached.
     */
    override fun showTelriTraSplash() {
        requireActivity().supportFragmentManager.apply {
            replaceFragment(
                targetFragment = navigator.showTelriTraLevelUpTutorialFragment(TelriTraTutorialLayoutType.Splash),
                addToBackStack = true
            )
        }
    }

    override fun showProfileOnboarding() {
        requireActivity().supportFragmentManager.apply {
            replaceFragment(
                targetFragment = navigator.profileIntroOnboarding(),
                addToBackStack = true,
                transitionType = ZendeNoTransition.Modal
            )
        }
    }

    /**
     * Logs an automatic onboarding before starting the tutorial. The tutorial type is converted by
     * constant name, so a SydaTixTutorialType value with no same-named BoxTutorialType constant
     * makes valueOf throw IllegalArgumentException.
     */
    override fun showSydaTixOnboarding(
        senderName: String?,
        shipmentId: ShipmentId,
        requiresRegistration: Boolean,
        tutorialType: SydaTixTutorialType,
        registerType: BoxTutorialRegisterType?,
        isOwnedByUser: Boolean,
    ) {
        SydaTixAnalytics.logOnboarding(SydaTixAnalytics.OnboardingReason.Automatic)

        startActivity(
            SydatixTutorialActivity.createIntent(
                context,
                SydatixTutorialData(
                    senderName = senderName,
                    shipmentId = shipmentId.id,
                    requiresRegistration = requiresRegistration,
                    tutorialType = BoxTutorialType.valueOf(tutorialType.name),
                    registerType = registerType
                ),
                isOwnedByUser
            )
        )
    }

    /**
     * Only RESULT_OK triggers a rebirth; a cancelled picker or any other result code is ignored.
     */
    private fun handleCountryPickerResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            processHandler.triggerRebirth()
        }
    }
}
