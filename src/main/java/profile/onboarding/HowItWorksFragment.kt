/*
 * Shows a three-page tutorial explaining automatic parcel adding and how information is kept safe.
 * The last page offers adding a mobile number or an email address. The base class drives the
 * pages: this subclass supplies them in loadPages, maps each action to a welcome or registration
 * screen and swaps to it, and leaves through the activity's back handling on finish or page
 * advance. After the view is created, the status bar is made transparent with a setter chosen by
 * the current theme.
 */
package profile.onboarding

import android.os.Bundle
import android.view.View
import app.analytics2.AnalyticsScreen
import app.analytics2.ProfileAnalytics
import app.core.TransitionType
import app.core.replaceFragment
import app.core.setStatusBarColor
import app.core.setStatusBarColorLight
import app.resources2.StringIds
import app.resources3.ColorIds
import com.zendeno.FragmentFactory
import com.zendeno.common.views.BoolResIds
import com.zendeno.common.views.DrawableIds
import com.zendeno.tutorial.TutorialAction
import com.zendeno.tutorial.TutorialPage
import javax.inject.Inject

class HowItWorksFragment : TutorialBaseFragment() {

    companion object {
        fun create(): HowItWorksFragment = HowItWorksFragment()
    }

    @Inject lateinit var navigator: FragmentFactory

    private val mobileAction = TutorialAction(
        iconId = DrawableIds.ic_phone,
        stringId = StringIds.profile_addMobile_action,
    )

    private val emailAction = TutorialAction(
        iconId = DrawableIds.ic_envelope,
        stringId = StringIds.profile_addEmail_action,
    )

    /**
     * The getter reads the resource again on each access and needs an attached context.
     */
    private val isDarkMode get() = requireContext().resources.getBoolean(BoolResIds.isDarkMode)

    /**
     * Both branches set a transparent colour. In dark mode setStatusBarColor is used, and
     * otherwise setStatusBarColorLight.
     */
    private fun applyTransparentStatusBar() {
        if (isDarkMode) {
            setStatusBarColor(ColorIds.transparent)
        } else {
            setStatusBarColorLight(ColorIds.transparent)
        }
    }

    override fun onTutorialFinished() {
        requireActivity().onBackPressed()
    }

    /**
     * The first and third pages share the same title resource. Only the third carries the two cell
     * actions that onAction handles.
     */
    override suspend fun loadPages(): List<TutorialPage> {
        return listOf(
            TutorialPage.DefaultLayoutPage(
                analyticsScreen = AnalyticsScreen.ProfileHowItWorksOnboarding1,
                iconId = DrawableIds.ic_onboarding_getparcels1,
                title = requireContext().getString(StringIds.profile_onboarding_addParcelsAuto_label),
                infoText = requireContext().getString(StringIds.onboarding_AddParcelsAutoDescription_text),
            ),
            TutorialPage.DefaultLayoutPage(
                analyticsScreen = AnalyticsScreen.ProfileHowItWorksOnboarding2,
                iconId = DrawableIds.ic_onboarding_getparcels2,
                title = requireContext().getString(StringIds.onboarding_safeInfo_label),
                infoText = requireContext().getString(StringIds.onboarding_safeInfo_text),
            ),
            TutorialPage.DefaultLayoutPage(
                analyticsScreen = AnalyticsScreen.ProfileHowItWorksOnboarding3,
                iconId = DrawableIds.ic_onboarding_getparcels3,
                title = requireContext().getString(StringIds.profile_onboarding_addParcelsAuto_label),
                primaryCellAction = mobileAction,
                secondaryCellAction = emailAction,
            ),
        )
    }

    /**
     * This ends in the activity's back handling, just like onTutorialFinished.
     */
    override fun onPageAdvanced() {
        requireActivity().onBackPressed()
    }

    /**
     * The target fragment is chosen first and then shown with a single replaceFragment call using
     * removePrevious and a modal transition. The origin passed on is ProfileHowItWorks.
     */
    override fun onAction(action: TutorialAction) {
        val fm = requireActivity().supportFragmentManager
        val f = when (action) {
            mobileAction -> navigator.createWelcomeFragment(ProfileAnalytics.ScreenOrigin.ProfileHowItWorks)
            emailAction -> navigator.createRegistrationFragment(ProfileAnalytics.ScreenOrigin.ProfileHowItWorks)
            else -> throw IllegalArgumentException("action not implemented: $action")
        }
        fm.replaceFragment(
            fragment = f,
            removePrevious = true,
            transitionType = TransitionType.Modal,
        )
    }

    /**
     * The status bar is changed only after super.onViewCreated has run, so the base class's view
     * setup comes first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTransparentStatusBar()
    }
}
