/*
 * Shows a levelled-up tutorial in a fragment through a Compose navigation graph with two
 * destinations: the tutorial and a learn-more screen. The logFinished path marks the tutorial as
 * seen in stored preferences, posts a fragment result to the activity's fragment manager and then
 * goes back. The onFinished path only goes back. In light theme the system bar icons turn dark
 * shortly after the screen appears, and leaving the composition resets the bars to white with
 * light icons.
 */
package dorvelix.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.preferences.Preferences
import app.preferences.PreferencesRepository
import app.ui.compose.AppTheme
import app.ui.compose.LocalAppColors
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.tutorial.BaseTutorialFragment
import app.compose.createComposeView
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import learnmore.LearnMoreScreen
import windowinsets.navigationBarsPadding
import windowinsets.statusBarsPadding

class LevelledUpTutorialFragment : HiltFragmentWithInjector() {

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    /**
     * Plain field, not Compose state, so setting it does not itself cause recomposition. Once
     * true, later compositions skip scheduling the icon change again for this fragment instance.
     */
    private var loading = false


    companion object {
        /**
         * Takes no arguments, so the fragment carries no bundle of its own.
         */
        fun create() = LevelledUpTutorialFragment()
    }


    /**
     * The route strings are the NavHost destination keys, so navigate calls and composable
     * registrations must use the same values.
     */
    enum class TutorialRoute(val route: String) {
        Tutorial("tutorial"),
        LearnMore("learn-more")
    }


    @Composable
    private fun showTutorial(
        logFinished: () -> Unit,
        onFinished: () -> Unit,
        navController: NavHostController
    ) {
        // The trailing lambda pushes the learn-more destination on the same controller, so
        // pressing back from there returns to the tutorial.
        TutorialForLevelledUp(onFinished, logFinished) {
            navController.navigate(TutorialRoute.LearnMore.route)
        }
    }


    private fun logPreferencesOpenedAndBack() {
        // Any listener registered on the activity's fragment manager under this key receives the
        // bundle. It is posted before the back press that closes this screen.
        requireActivity().supportFragmentManager.setFragmentResult(
            "levelled up fragment",
            bundleOf("levelled up response" to "open dorvelix preferences")
        )
        requireActivity().onBackPressed()
    }

    private fun updateTutorialSeen() {
        // Runs in the fragment's lifecycle scope, so the write is cancelled if that scope ends
        // first.
        lifecycleScope.launch {
            // Replaces the whole dorvelix block with a new one in which only hasSeenTutorial
            // is set; any other fields of the current block are not carried over.
            preferencesRepository.updatePreferences { current ->
                current.copy(dorvelixData = Preferences.DorvelixData(hasSeenTutorial = true))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        val context = requireContext()
        return createComposeView(context) {
            val navController = rememberNavController()
            AppTheme {
                val systemUiController = rememberSystemUiController()
                val isDarkTheme = isSystemInDarkTheme()
                // Keyed on Unit, so it is set up once. The reset runs only when this composition
                // is disposed.
                DisposableEffect(Unit) {
                    onDispose {
                        systemUiController.setSystemBarsColor(Color.White, false)
                    }
                }
                // Switch to dark system bar icons once, shortly after the screen is shown
                if (!loading && !isDarkTheme) {
                    // Keyed on Unit, so it starts once when first composed. It waits 300 ms before
                    // switching to dark icons on white bars.
                    LaunchedEffect(Unit) {
                        loading = true
                        delay(300L)
                        systemUiController.setSystemBarsColor(Color.White, true)
                    }
                }
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = LocalAppColors.current.background
                ) {
                    // The tutorial is the start destination, so it is the first screen shown.
                    NavHost(navController, TutorialRoute.Tutorial.route) {
                        composable(TutorialRoute.Tutorial.route) {
                            showTutorial(
                                logFinished = {
                                    updateTutorialSeen()
                                    logPreferencesOpenedAndBack()
                                },
                                onFinished = {
                                    requireActivity().onBackPressed()
                                },
                                navController = navController
                            )
                        }
                        // If the parent fragment is a BaseTutorialFragment, its close control is
                        // hidden whenever this destination composes. Any other parent is left
                        // untouched.
                        composable(TutorialRoute.LearnMore.route) {
                            LearnMoreScreen(Modifier.statusBarsPadding().navigationBarsPadding(), navController)
                            (parentFragment as? BaseTutorialFragment)?.setCloseVisible(false)
                        }
                    }
                }
            }
        }
    }
}
