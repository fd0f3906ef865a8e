/*
 * Shows the Dorvelix prompt as either a full-screen dialog or a bottom sheet, chosen by a flag in
 * the fragment arguments. The factory stores both flags in a Bundle, and the fragment reads them
 * lazily. Building the view records in the preferences that the prompt has been shown. The primary
 * button logs an analytics tap tagged with where the prompt came from, then replaces this fragment
 * with the preferences screen or the sign-up prompt. The secondary button and the sheet's dismiss
 * callback pop the activity's back stack.
 */
package com.zendeno.profile.dorvelix.prompt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import com.zendeno.Navigator
import com.zendeno.common.R
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.dorvelix.DorvelixAnalytics
import com.zendeno.profile.dorvelix.compose.DorvelixBottomSheet
import com.zendeno.profile.dorvelix.compose.DorvelixFullScreenDialog
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DorvelixPromptDialogFragment : Hilt_DorvelixPromptDialogFragment() {

    @Inject
    internal lateinit var commonPreferences: CommonPreferences

    @Inject
    lateinit var navigator: Navigator

    /**
     * A missing arguments bundle or a missing key both give false. The value is read lazily, so it
     * is only read once the view is built, after the factory has attached the arguments.
     */
    private val isUserLevelledUp: Boolean by lazy { arguments?.getBoolean(ARG_IS_USER_LEVELLED_UP) ?: false }
    private val showFullScreenDialog: Boolean by lazy { arguments?.getBoolean(ARG_SHOW_FULL_SCREEN_DIALOG) ?: false }

    companion object {
        private const val ARG_IS_USER_LEVELLED_UP = "is-user-levelled-up"
        private const val ARG_SHOW_FULL_SCREEN_DIALOG = "show-full-screen-dialog"

        /**
         * Both flags default to false, so newInstance() with no arguments gives the bottom sheet
         * with the sign-up path.
         */
        fun newInstance(
            isUserLevelledUp: Boolean = false,
            showFullScreenDialog: Boolean = false
        ) = DorvelixPromptDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_IS_USER_LEVELLED_UP, isUserLevelledUp)
                putBoolean(ARG_SHOW_FULL_SCREEN_DIALOG, showFullScreenDialog)
            }
        }
    }

    /**
     * Pops the back stack of the activity's fragment manager synchronously, instead of the
     * parentFragmentManager used for forward navigation.
     */
    private fun dismiss() {
        requireActivity().supportFragmentManager.popBackStackImmediate()
    }

    /**
     * Levelled-up users go straight to the preferences screen. Everyone else sees the sign-up
     * prompt first.
     */
    private fun onGetDorvelixClicked(isUserLevelledUp: Boolean) {
        if (isUserLevelledUp) showDorvelixPreferences()
        else showSignUpPrompt()
    }

    private fun showSignUpPrompt() {
        // The transaction goes on the back stack, so pressing Back returns to this prompt.
        parentFragmentManager.replaceFragment(
            navigator.dorvelixPromptSignUpFragmentDialog(),
            addToBackStack = true,
            transitionType = ZendeNoTransition.Modal
        )
    }

    private fun showDorvelixPreferences() {
        // The preferences screen opens in its modal form, matching the Modal transition.
        parentFragmentManager.replaceFragment(
            navigator.profileDorvelixPreferences(isModal = true),
            addToBackStack = true,
            transitionType = ZendeNoTransition.Modal
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = fragmentComposeScaffold(requireContext(), Color.Transparent) {
        // The assignment sits inside the composable content, so it runs on every composition of
        // that content, not only once per fragment.
        commonPreferences.hasShownDorvelixPrompt = true
        // The two variants differ in wording and analytics source. The full-screen dialog logs
        // Prompt, and the sheet logs DorvelixBanner.
        if (showFullScreenDialog) {
            DorvelixFullScreenDialog(
                titleRes = TranslationsR.string.dorvelix_prompt_title,
                messageRes = TranslationsR.string.dorvelix_prompt_text,
                primaryButtonRes = TranslationsR.string.dorvelix_preferences_get_dorvelix,
                secondaryButtonRes = TranslationsR.string.dorvelix_renew_negative_button,
                onPrimaryButtonClicked = {
                    DorvelixAnalytics.logGetDorvelixTapped(DorvelixAnalytics.GetDorveLix.Prompt)
                    onGetDorvelixClicked(isUserLevelledUp)
                },
                onSecondaryButtonClicked = ::dismiss
            )
        } else {
            // The sheet also gets a separate dismiss callback, which here does the same as the
            // secondary button.
            DorvelixBottomSheet(
                titleRes = TranslationsR.string.dorvelix_preferences_title,
                textRes = TranslationsR.string.dorvelix_banner_text,
                primaryButtonRes = TranslationsR.string.dorvelix_preferences_get_dorvelix,
                secondaryButtonRes = TranslationsR.string.dorvelix_renew_negative_button,
                onPrimaryButtonClicked = {
                    DorvelixAnalytics.logGetDorvelixTapped(DorvelixAnalytics.GetDorveLix.DorvelixBanner)
                    onGetDorvelixClicked(isUserLevelledUp)
                },
                onSecondaryButtonClicked = ::dismiss,
                dismiss = ::dismiss
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the status bar transparent, matching the transparent Compose background.
        setDarkStatusBarColor(R.color.transparent)
    }
}
