/*
 * Draws a Compose screen from the side effects of an activity-scoped view model, showing either an
 * error screen or a loading/success screen. Before any event arrives, the screen shows the loading
 * spinner. Each exit either pops the activity's back stack directly, or first posts a fragment
 * result under "loading-request-key" and then pops. Which exit runs depends on the error kind, on
 * whether the preferences state still equals its default, and on the loading state. When the view
 * is destroyed, the navigation bar colour is reset to transparent.
 */
package app.dorvelix.deliverylocation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.analytics2.AnalyticsScreen
import app.analytics2.logScreenOrigin
import app.loadingscreen2.LoadingScreen
import app.loadingscreen2.LoadingScreenViewState
import app.loadingscreen2.LoadingScreenViewState.Description
import app.loadingscreen2.LoadingScreenViewState.ScreenType
import app.loadingscreen2.LoadingScreenViewState.Title
import app.loadingscreen2.doneButton
import app.logging.ErrorLogger
import app.resources2.StringIds
import app.ui.compose.ScreenScaffold
import app.ui.compose.SpinnerState
import app.compose.createComposeView
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.profile.dorvelix.repository.DorvelixError
import androidx.compose.foundation.layout.navigationBarsPadding
import dagger.hilt.android.AndroidEntryPoint
import dorvelix.error.ErrorScreens
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

@AndroidEntryPoint
class SideEffectFragment : Fragment() {

    /**
     * Scoped to the activity, so this fragment reads the same events and state as the activity and
     * any other fragment using this view model.
     */
    private val viewModel: DorvelixViewModel by activityViewModels()

    companion object {
        fun newInstance() = SideEffectFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView(context = requireContext(), color = Color.Transparent) {
            // The initial value LoadingEffect(Loading) makes the first frame a spinner until
            // events emits, and any other side-effect type renders nothing.
            when (val sideEffect = viewModel.events.collectAsState(PreferencesSideEffect.LoadingEffect(LoadingState.Loading)).value) {
                is PreferencesSideEffect.ErrorEffect -> showError(error = sideEffect.dorvelixError)
                is PreferencesSideEffect.LoadingEffect -> showLoading(loading = sideEffect.loadingScreen)
                else -> Unit
            }
        }
    }

    @Composable
    private fun showError(error: DorvelixError) {
        // On every error screen, back always sends the done result, even when the dismiss button
        // of a server or generic error would only pop.
        BackHandler { sendLoadingDoneResult() }

        val viewState = viewModel.state.collectAsState().value
        // True while the preferences still hold their initial values
        val isDefaultState = viewState == SetPreferencesViewState()

        ScreenScaffold {
            // AddressNotFound and LessThanEighteen always send the done result on dismiss. For a
            // ServerError or any other error, dismiss sends it only when the preferences equal the
            // default state, and otherwise pops without posting a result.
            when (error) {
                DorvelixError.AddressNotFound -> ErrorScreens.addressNotFound(
                    isVisible = true,
                    onDismiss = { sendLoadingDoneResult() },
                )

                DorvelixError.LessThanEighteen -> ErrorScreens.lessThanEighteen(
                    isVisible = true,
                    onDismiss = { sendLoadingDoneResult() }
                )

                is DorvelixError.ServerError -> ErrorScreens.networkError(
                    isVisible = true,
                    onDismiss = {
                        if (isDefaultState) {
                            sendLoadingDoneResult()
                        } else {
                            navigateBack()
                        }
                    },
                    errorMessage = error.message,
                )

                else -> ErrorScreens.genericError(
                    isVisible = true,
                    onDismiss = {
                        if (isDefaultState) {
                            sendLoadingDoneResult()
                        } else {
                            navigateBack()
                        }
                    },
                )
            }
        }
    }

    @Composable
    private fun showLoading(loading: LoadingState) {
        ErrorLogger.log("MOD show loading $loading")
        if (loading == LoadingState.None) {
            // Keyed on Unit, so the pop runs once when this branch enters composition and is not
            // repeated on recomposition.
            LaunchedEffect(Unit) {
                ErrorLogger.log("MOD loading screen is NONE so dismissing")
                navigateBack()
            }
        } else {
            if (loading != LoadingState.None && loading != LoadingState.Loading) {
                // Keyed on the state, so the success screen is logged once for each distinct
                // success state, for example again if Success changes to
                // SuccessCancellingDorvelix.
                LaunchedEffect(loading) {
                    logScreenOrigin(AnalyticsScreen.SuccessScreen)
                }
            }
            // Disabled while the state is Loading, so a back press during the spinner falls
            // through to other handlers. In both success states, back posts the done result.
            BackHandler(loading != LoadingState.Loading) {
                when (loading) {
                    LoadingState.None -> navigateBack()

                    LoadingState.Loading -> navigateBack()

                    LoadingState.Success -> sendLoadingDoneResult()

                    LoadingState.SuccessCancellingDorvelix -> sendLoadingDoneResult()
                }
            }
            // Loading maps to a spinner with the general loading title and no buttons. Each
            // success state maps to a check mark, its own title and description, and one done
            // button that posts the result through onLoadingDismissed.
            ScreenScaffold {
                LoadingScreen(
                    modifier = Modifier.navigationBarsPadding(),
                    viewState = LoadingScreenViewState(
                        type = when (loading) {
                            LoadingState.Loading -> ScreenType.Loading(SpinnerState.Loading)
                            else -> ScreenType.Loading(SpinnerState.Check)
                        },
                        title = when (loading) {
                            LoadingState.None -> null
                            LoadingState.Loading -> Title.Plain(StringIds.general_loading_label)
                            LoadingState.Success ->
                                Title.Plain(StringIds.dorvelix_save_preferences_success_title)

                            LoadingState.SuccessCancellingDorvelix ->
                                Title.Plain(StringIds.dorvelix_cancel_success_title)
                        },
                        description = when (loading) {
                            LoadingState.None -> null
                            LoadingState.Loading -> null
                            LoadingState.Success ->
                                Description.Plain(StringIds.dorvelix_save_preferences_success_subtitle)

                            LoadingState.SuccessCancellingDorvelix ->
                                Description.Plain(StringIds.dorvelix_cancel_success_description)
                        },
                        buttons = when (loading) {
                            LoadingState.None -> emptyList()
                            LoadingState.Loading -> emptyList()
                            LoadingState.Success -> listOf(doneButton())
                            LoadingState.SuccessCancellingDorvelix -> listOf(doneButton())
                        }
                    ),
                    onPrimaryClick = { onLoadingDismissed() },
                )
            }
        }
    }

    private fun navigateBack() {
        // Acts on the activity's manager rather than this fragment's parent, popping whatever
        // entry is on top there.
        requireActivity().supportFragmentManager.popBackStack()
    }

    private fun onLoadingDismissed() {
        sendLoadingDoneResult()
    }

    private fun sendLoadingDoneResult() {
        // The result is set before the pop, so a listener registered for this key on the
        // activity's manager receives the true flag.
        requireActivity().supportFragmentManager.setFragmentResult(
            "loading-request-key",
            bundleOf("loading-done-clicked" to true),
        )
        navigateBack()
    }

    override fun onDestroyView() {
        // Runs before super, while the activity is still reachable through requireActivity.
        requireActivity().window.navigationBarColor = Color.Transparent.toArgb()
        super.onDestroyView()
    }
}
