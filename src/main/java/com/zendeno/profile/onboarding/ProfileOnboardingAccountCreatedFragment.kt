/*
 * Shows a two-page confirmation onboarding after account creation. It greets the user with their
 * stored email, then offers to add a phone number or an email address. tutorialPages builds the
 * pages and reads the email from the encrypted preferences repository at call time.
 * onActionClicked matches the clicked action against the two action fields and opens the matching
 * registration delegate in a modal replace. Both finish callbacks press back on the host activity,
 * and onViewCreated colours the status bar with the primary background.
 */
package com.zendeno.profile.onboarding

import android.os.Bundle
import android.view.View
import com.zendeno.Navigator
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.fonts.getHighlightBoldTagsSpannable
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import com.zendeno.common.utils.setStatusBarColor
import com.zendeno.tutorial.TutorialAction
import com.zendeno.tutorial.TutorialPage
import com.zendeno.tutorial.TutorialPage.DefaultLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as CommonR

@AndroidEntryPoint
internal class ProfileOnboardingAccountCreatedFragment : Hilt_ProfileOnboardingAccountCreatedFragment() {
    /**
     * Hilt injects this field. tutorialPages reads it, so injection must be done before the pages
     * are built.
     */
    @Inject lateinit var encryptedPreferencesRepository: EncryptedPreferencesRepository
    @Inject lateinit var navigator: Navigator

    /**
     * The second page uses these fields as cell actions, and onActionClicked routes by comparing
     * against them, so both must refer to the same objects.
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
     * Each context!! throws NullPointerException while detached. The first description puts the
     * user's email into the formatted string's argument, then passes the result through
     * getHighlightBoldTagsSpannable. The second page has no description and shows the two actions.
     */
    override suspend fun tutorialPages(): List<TutorialPage> {
        return listOf(
            DefaultLayout(
                screenView = AnalyticsScreenView.ProfileAccountCreatedOnboarding1,
                illustrationRes = R.drawable.graphics_profile_onboarding_confirmation_1,
                title = context!!.getString(TranslationsR.string.profile_accountCreated_label),
                desc = context!!.getHighlightBoldTagsSpannable(
                    context!!.getString(
                        TranslationsR.string.profile_accountCreated_text,
                        encryptedPreferencesRepository.userEmail()
                    )
                )
            ),
            DefaultLayout(
                screenView = AnalyticsScreenView.ProfileAccountCreatedOnboarding2,
                illustrationRes = R.drawable.graphics_profile_onboarding_confirmation_2,
                title = context!!.getString(TranslationsR.string.profile_addMoreNumbersAddresses_label),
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
     * Each branch builds its delegate with the ProfileAccountCreatedOnboarding origin and replaces
     * the fragment using popBackStack true and a Modal transition. An unrecognised action throws
     * IllegalArgumentException without navigating.
     */
    override fun onActionClicked(action: TutorialAction) {
        when (action) {
            addPhoneAction -> {
                requireActivity().supportFragmentManager.replaceFragment(
                    targetFragment = navigator.profileRegisterPhoneDelegate(ProfileAnalytics.DelegateOrigin.ProfileAccountCreatedOnboarding),
                    popBackStack = true,
                    transitionType = ZendeNoTransition.Modal
                )
            }
            addEmailAction -> {
                requireActivity().supportFragmentManager.replaceFragment(
                    targetFragment = navigator.profileRegisterEmailDelegate(ProfileAnalytics.DelegateOrigin.ProfileAccountCreatedOnboarding),
                    popBackStack = true,
                    transitionType = ZendeNoTransition.Modal
                )
            }
            else -> throw IllegalArgumentException("action not implemented: $action")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The second argument is the negation of isDarkMode, so it is true in a light
        // configuration and false in a dark one.
        setStatusBarColor(
            CommonR.color.backgroundPrimary,
            !resources.getBoolean(CommonR.bool.isDarkMode)
        )
    }

    companion object {
        /**
         * Takes no arguments, and the fragment sets no arguments bundle.
         */
        fun newInstance() = ProfileOnboardingAccountCreatedFragment()
    }
}
