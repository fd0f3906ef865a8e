/*
 * Shows a Dorvelix prompt as either a full-screen dialog or a bottom sheet, picked by a flag that
 * newInstance puts in the arguments bundle. Both variants send an analytics tap event with their
 * own origin. They then route on a second flag, either to a full-screen preferences fragment or to
 * the home fragment, each added to history with a modal transition. Dismissing or cancelling pops
 * the activity's back stack. Both flags are read lazily from the arguments, so a fragment not
 * built through newInstance sees them as false.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dorvelix.DorvelixAnalytics
import com.zendeno.FragmentFactory
import app.core.TransitionType
import core.replaceFragment
import core.setStatusBarColor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import o2.u1_2
import app.resources2.StringIds
import app.settings3.SettingsStore
import dorvelix.sheet.DorvelixBottomSheet
import dorvelix.sheet.DorvelixFullScreenDialog
import app.resources3.ColorIds
import views.composeView

@AndroidEntryPoint
class DorvelixPromptDialogFragment : BaseHiltActivityFragment() {

    companion object {
        private const val USER_LEVELLED_UP = "is-user-levelled-up"
        private const val SHOW_FULL_SCREEN_DIALOG = "show-full-screen-dialog"

        /**
         * Both flags go into the arguments bundle so they survive when the system recreates the
         * fragment; the lazy properties read them back under the same keys.
         */
        fun newInstance(
            isUserLevelledUp: Boolean,
            showFullScreenDialog: Boolean
        ): DorvelixPromptDialogFragment {
            val fragment = DorvelixPromptDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean(USER_LEVELLED_UP, isUserLevelledUp)
            bundle.putBoolean(SHOW_FULL_SCREEN_DIALOG, showFullScreenDialog)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var navigator: FragmentFactory

    @Inject
    lateinit var commonPreferences: SettingsStore

    /**
     * Falls back to false when no arguments are set, and Bundle.getBoolean also gives false for a
     * missing key.
     */
    private val userLevelledUp by lazy {
        arguments?.getBoolean(USER_LEVELLED_UP) ?: false
    }
    private val showFullScreenDialog by lazy {
        arguments?.getBoolean(SHOW_FULL_SCREEN_DIALOG) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs after onCreateView, so this colour is applied once the compose view
        // already exists.
        setStatusBarColor(ColorIds.transparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeView(
        requireContext(),
        statusBarColor = u1_2.b.f()
    ) {
        // This sits inside the composable content, so it runs on every composition, not only once
        // when the view is built.
        commonPreferences.analyticsEnabled = true
        // The bottom sheet branch, unlike the full-screen dialog, also dismisses through
        // onCancelled.
        if (showFullScreenDialog) {
            DorvelixFullScreenDialog(
                titleId = StringIds.dorvelix_prompt_title,
                descriptionId = StringIds.dorvelix_prompt_text,
                primaryButtonTextId = StringIds.dorvelix_preferences_get_dorvelix,
                secondaryButtonTextId = StringIds.dorvelix_renew_negative_button,
                onPrimaryButtonClicked = {
                    DorvelixAnalytics
                        .sendPromptTapped(DorvelixAnalytics.DorvelixOrigin.Prompt)
                    handleLevelUpChoice(userLevelledUp)
                },
                onSecondaryButtonClicked = { dismissFromPrompt() },
            )
        } else {
            DorvelixBottomSheet(
                titleId = StringIds.dorvelix_preferences_title,
                descriptionId = StringIds.dorvelix_banner_text,
                primaryButtonTextId = StringIds.dorvelix_preferences_get_dorvelix,
                secondaryButtonTextId = StringIds.dorvelix_renew_negative_button,
                onPrimaryButtonClicked = {
                    DorvelixAnalytics
                        .sendPromptTapped(DorvelixAnalytics.DorvelixOrigin.DorvelixBanner)

                    handleLevelUpChoice(userLevelledUp)
                },
                onSecondaryButtonClicked = { dismissFromPrompt() },
                onCancelled = { dismissFromPrompt() }
            )
        }
    }

    /**
     * Pops from the activity's fragment manager, while forward navigation goes through
     * parentFragmentManager.
     */
    private fun dismissFromPrompt() {
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * A true value opens the preferences fragment full screen, and a false value opens the home
     * fragment.
     */
    private fun handleLevelUpChoice(
        isUserLevelledUp: Boolean
    ) {
        if (isUserLevelledUp) {
            showFullScreenPrompt()
        } else {
            showStandardPrompt()
        }
    }

    private fun showStandardPrompt() {
        parentFragmentManager.replaceFragment(
            fragment = navigator.createHomeFragment(),
            addToHistory = true,
            animate = true,
            transition = TransitionType.Modal
        )
    }

    private fun showFullScreenPrompt() {
        parentFragmentManager.replaceFragment(
            fragment = navigator.profileDorvelixPreferencesFragment(showOnFullScreen = true),
            addToHistory = true,
            animate = true,
            transition = TransitionType.Modal
        )
    }
}
