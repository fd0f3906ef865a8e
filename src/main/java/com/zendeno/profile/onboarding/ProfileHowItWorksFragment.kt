/*
 * Presents a three-page "how it works" profile onboarding and routes the last page's two actions
 * to phone or email registration. tutorialPages builds the pages from string resources and
 * attaches the two TutorialAction fields to the third page. onActionClicked compares the clicked
 * action with those same fields to choose which navigator delegate to show in a modal replace.
 * Both finish callbacks just press back on the host activity. When the view is created, the status
 * bar is set transparent, in dark or light style according to the isDarkMode boolean resource.
 */
package com.zendeno.profile.onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zendeno.Navigator
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.common.utils.setLightStatusBarColor
import com.zendeno.tutorial.TutorialAction
import com.zendeno.tutorial.TutorialPage
import com.zendeno.tutorial.TutorialPage.DefaultLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.zendeno.common.R as CommonBaseR
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as CommonR

@AndroidEntryPoint
internal class ProfileHowItWorksFragment : Hilt_ProfileHowItWorksFragment() {
    /**
     * Hilt fills this lateinit field. Reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var navigator: Navigator

    /**
     * These actions are kept as fields so that onActionClicked can compare the clicked action
     * against the very objects handed to the third page.
     */
    private val addPhoneAction = TutorialAction(
        iconRes = CommonR.drawable.ic_phone,
        titleRes = TranslationsR.string.profile_addMobile_action
    )

    private val addEmailAction = TutorialAction(
        iconRes = CommonR.drawable.ic_envelope,
        titleRes = TranslationsR.string.profile_addEmail_action
    )

    /**
     * Each context!! throws NullPointerException if this runs while the fragment is detached. The
     * first and third pages share the same title string. The third page has no description and
     * offers the two actions as cells instead.
     */
    override suspend fun tutorialPages(): List<TutorialPage> {
        return listOf(
            DefaultLayout(
                screenView = AnalyticsScreenView.ProfileHowItWorksOnboarding1,
                illustrationRes = CommonR.drawable.ic_onboarding_getparcels1,
                title = context!!.getString(TranslationsR.string.profile_onboarding_addParcelsAuto_label),
                desc = context!!.getString(TranslationsR.string.onboarding_AddParcelsAutoDescription_text)
            ),
            DefaultLayout(
                screenView = AnalyticsScreenView.ProfileHowItWorksOnboarding2,
                illustrationRes = CommonR.drawable.ic_onboarding_getparcels2,
                title = context!!.getString(TranslationsR.string.onboarding_safeInfo_label),
                desc = context!!.getString(TranslationsR.string.onboarding_safeInfo_text)
            ),
            DefaultLayout(
                screenView = AnalyticsScreenView.ProfileHowItWorksOnboarding3,
                illustrationRes = CommonR.drawable.ic_onboarding_getparcels3,
                title = context!!.getString(TranslationsR.string.profile_onboarding_addParcelsAuto_label),
                primaryCellAction = addPhoneAction,
                secondaryCellAction = addEmailAction,
            ),
        )
    }

    override fun finishWithSuccess() {
        requireActivity().onBackPressed()
    }

    override fun finishWithFailure() {
        requireActivity().onBackPressed()
    }

    /**
     * Picks the destination from the action, then replaces the fragment with it. Any action other
     * than the two fields throws IllegalArgumentException before a transaction starts.
     */
    override fun onActionClicked(action: TutorialAction) {
        val fragmentManager = requireActivity().supportFragmentManager

        val targetFragment: Fragment
        when (action) {
            addPhoneAction -> {
                targetFragment = navigator.profileRegisterPhoneDelegate(ProfileAnalytics.DelegateOrigin.ProfileHowItWorks)
            }
            addEmailAction -> {
                targetFragment = navigator.profileRegisterEmailDelegate(ProfileAnalytics.DelegateOrigin.ProfileHowItWorks)
            }
            else -> throw IllegalArgumentException("action not implemented: $action")
        }

        // Kotlin's definite-assignment rule ensures targetFragment is set here, because the only
        // other branch throws.
        fragmentManager.replaceFragment(
            targetFragment = targetFragment,
            popBackStack = true,
            transitionType = ZendeNoTransition.Modal
        )
    }

    /**
     * Reads the isDarkMode boolean resource through the attached context, and throws if the
     * fragment is detached.
     */
    private fun isDarkModeEnabled(): Boolean {
        val isDarkModeRes = CommonR.bool.isDarkMode
        return context!!.resources.getBoolean(isDarkModeRes)
    }

    /**
     * Both branches use the same transparent colour. Only the dark or light variant of the status
     * bar helper changes with the resource flag.
     */
    private fun updateStatusBarColor() {
        if (isDarkModeEnabled()) {
            setDarkStatusBarColor(CommonBaseR.color.transparent)
        } else {
            setLightStatusBarColor(CommonBaseR.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so the status bar style is applied again whenever the
        // view is rebuilt.
        updateStatusBarColor()
    }

    companion object {
        /**
         * Takes no arguments, and the fragment sets no arguments bundle.
         */
        fun newInstance() = ProfileHowItWorksFragment()
    }
}
