/*
 * Shows one of two Compose tutorial screens, chosen by the layout type that newInstance stores in
 * the arguments bundle. On either screen the activate button launches the signed-in intent built
 * by navigator through an activity-result launcher, tagging the navigation source as Splash or
 * TrackingList. A successful result pops this fragment off the back stack, and cancel goes through
 * the activity's back handling. navigator is lateinit and must be assigned before any activate
 * click. A missing or unreadable layout type reports an error and pops the fragment.
 */
package telritra.tutorial

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.analytics2.ProfileAnalytics
import app.errorreporting.ErrorUtils
import app.tutorial.telritra.TelriTraLevelUpContent
import app.tutorial.telritra.TelriTraSplashContent
import app.ui.compose.ZendeNoTheme
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.FragmentFactory
import com.zendeno.TelriTraTutorialLayoutType

class TelriTraTutorialFragment : BaseTutorialFragment() {

    /**
     * Must be assigned before the user taps activate, since reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigator: FragmentFactory

    /**
     * The bundle is parsed once, on the first read of layoutType during composition, and later
     * recompositions reuse that value.
     */
    private val layoutTypeLazy = lazy { findLayoutType() }
    private val layoutType: TelriTraTutorialLayoutType? by layoutTypeLazy

    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, before it is started, as the Activity Result API requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // Sign-in succeeded, so the tutorial is no longer needed and is removed from
                    // the activity's back stack.
                    requireActivity().supportFragmentManager.popBackStack()
                }
                Activity.RESULT_CANCELED -> {
                    // The value of this check is not used, so a cancelled result leaves the
                    // fragment on screen.
                    result.data?.hasExtra(EXTRA_TELRITRA_LEVEL_UP_FAIL)
                }
                else -> { /* Ignored */ }
            }
        }

    /**
     * Returns null when there are no arguments, the key is absent, or the stored value is not a
     * TelriTraTutorialLayoutType. The typed getParcelable overload exists only from API 33, and
     * older versions fall back to the untyped call with a safe cast.
     */
    private fun findLayoutType(): TelriTraTutorialLayoutType? {
        return arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(TUTORIAL_LAYOUT_KEY, TelriTraTutorialLayoutType::class.java)
            } else {
                bundle.getParcelable(TUTORIAL_LAYOUT_KEY) as? TelriTraTutorialLayoutType
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Makes transitions treat the whole Compose view as one unit rather than animating its
            // children separately.
            isTransitionGroup = true
            setContent {
                val systemUiController = rememberSystemUiController()
                val isDark = isSystemInDarkTheme()
                // Re-runs only when the dark-mode flag changes: bars become transparent, with dark
                // icons on a light theme and light icons on a dark one.
                LaunchedEffect(isDark) {
                    systemUiController.setSystemBarsColor(
                        color = Color.Transparent,
                        darkIcons = !isDark,
                    )
                }

                ZendeNoTheme {
                    // A null from findLayoutType matches neither subtype and falls through to the
                    // else branch.
                    when (layoutType) {
                        is TelriTraTutorialLayoutType.Splash -> {
                            TelriTraSplashContent(
                                onActivateTelriTraClicked = {
                                    resultLauncher.launch(
                                        navigator.createSignedInIntent(
                                            requireContext(),
                                            ProfileAnalytics.NavigationSource.Splash,
                                        )
                                    )
                                },
                                onCancelClicked = {
                                    requireActivity().onBackPressed()
                                }
                            )
                        }
                        is TelriTraTutorialLayoutType.LevelUp -> {
                            TelriTraLevelUpContent(
                                onActivateTelriTraClicked = {
                                    resultLauncher.launch(
                                        navigator.createSignedInIntent(
                                            requireContext(),
                                            ProfileAnalytics.NavigationSource.TrackingList,
                                        )
                                    )
                                },
                                onCancelClicked = {
                                    requireActivity().onBackPressed()
                                }
                            )
                        }
                        else -> {
                            // A missing or unknown layout type is reported, and the fragment is
                            // popped instead of showing an empty screen.
                            ErrorUtils.reportError(IllegalStateException(), "Unknown layout type!")
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Puts the layout type into the arguments bundle under TUTORIAL_LAYOUT_KEY, which
         * findLayoutType reads back when the view is composed.
         */
        fun newInstance(layoutType: TelriTraTutorialLayoutType): TelriTraTutorialFragment {
            return TelriTraTutorialFragment().apply {
                arguments = bundleOf(
                    TUTORIAL_LAYOUT_KEY to layoutType
                )
            }
        }
        private const val TUTORIAL_LAYOUT_KEY = "arg_layout"

        /**
         * Extra name that the cancelled-result branch looks for in the returned intent.
         */
        private const val EXTRA_TELRITRA_LEVEL_UP_FAIL = "extra_telritra_level_up_fail"
    }
}
