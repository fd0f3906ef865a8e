/*
 * Shows a two-page tutorial after an account is created. The first page confirms the account and
 * puts the stored user email into its text; the second offers adding a mobile number or an email
 * address. The base class drives the pages: this subclass supplies them in loadPages and handles
 * the two cell actions by replacing itself with a welcome or registration screen. Finishing the
 * tutorial or advancing a page closes it through the activity's back handling, and the status bar
 * colour is set once the view exists.
 */
package profile.onboarding

import android.os.Bundle
import android.view.View
import app.analytics2.AnalyticsScreen
import app.analytics2.ProfileAnalytics
import app.core.TransitionType
import app.core.applyStatusBarColor
import app.core.replaceFragment
import app.resources2.StringIds
import account.EncryptedPreferencesRepository
import com.zendeno.FragmentFactory
import com.zendeno.common.fonts.primaryText
import com.zendeno.common.views.BoolResIds
import com.zendeno.common.views.ColorResIds
import com.zendeno.common.views.DrawableIds
import com.zendeno.tutorial.TutorialAction
import com.zendeno.tutorial.TutorialPage
import javax.inject.Inject

class AccountCreatedFragment : TutorialProfileBaseFragment() {

    companion object {
        fun create(): AccountCreatedFragment = AccountCreatedFragment()
    }

    /**
     * Both fields are lateinit and injected, so they must be set before loadPages or onAction
     * runs; reading them earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var encryptedPreferencesRepository: EncryptedPreferencesRepository
    @Inject lateinit var navigator: FragmentFactory

    /**
     * onAction matches incoming actions against these fields with equals, so the second page is
     * built with these same fields as its cell actions.
     */
    private val mobileAction = TutorialAction(
        iconId = DrawableIds.ic_phone,
        stringId = StringIds.profile_addMobile_action,
    )

    private val emailAction = TutorialAction(
        iconId = DrawableIds.ic_envelope,
        stringId = StringIds.profile_addEmail_action,
    )

    override fun onTutorialFinished() {
        requireActivity().onBackPressed()
    }

    /**
     * The pages call requireContext, so this must run while the fragment is attached. The user
     * email is passed as a format argument to the confirmation text before primaryText styles it.
     */
    override suspend fun loadPages(): List<TutorialPage> {
        return listOf(
            TutorialPage.DefaultLayoutPage(
                analyticsScreen = AnalyticsScreen.ProfileAccountCreatedOnboarding1,
                iconId = GraphicsIds.graphics_profile_onboarding_confirmation_1,
                title = requireContext().getString(StringIds.profile_accountCreated_label),
                infoText = requireContext().primaryText(
                    requireContext().getString(
                        StringIds.profile_accountCreated_text,
                        encryptedPreferencesRepository.userEmail()
                    )
                ),
            ),
            TutorialPage.DefaultLayoutPage(
                analyticsScreen = AnalyticsScreen.ProfileAccountCreatedOnboarding2,
                iconId = GraphicsIds.graphics_profile_onboarding_confirmation_2,
                title = requireContext().getString(StringIds.profile_addMoreNumbersAddresses_label),
                primaryCellAction = mobileAction,
                secondaryCellAction = emailAction,
            ),
        )
    }

    /**
     * Like onTutorialFinished, this passes control to the activity's back handling and does no
     * page work here.
     */
    override fun onPageAdvanced() {
        requireActivity().onBackPressed()
    }

    /**
     * Both actions replace this fragment with removePrevious set and a modal transition, and only
     * the screen differs. Any action other than the two fields throws IllegalArgumentException.
     */
    override fun onAction(action: TutorialAction) {
        when (action) {
            mobileAction -> requireActivity().supportFragmentManager.replaceFragment(
                fragment = navigator.createWelcomeFragment(ProfileAnalytics.ScreenOrigin.ProfileAccountCreatedOnboarding),
                removePrevious = true,
                transitionType = TransitionType.Modal,
            )
            emailAction -> requireActivity().supportFragmentManager.replaceFragment(
                fragment = navigator.createRegistrationFragment(ProfileAnalytics.ScreenOrigin.ProfileAccountCreatedOnboarding),
                removePrevious = true,
                transitionType = TransitionType.Modal,
            )
            else -> throw IllegalArgumentException("action not implemented: $action")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isDark is the negation of the dark-mode flag: in light mode it is true, and in dark mode
        // false.
        applyStatusBarColor(
            colorId = ColorResIds.backgroundPrimary,
            isDark = !resources.getBoolean(BoolResIds.isDarkMode),
        )
    }
}
