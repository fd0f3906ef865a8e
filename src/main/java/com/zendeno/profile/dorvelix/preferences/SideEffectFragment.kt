/*
 * Renders a full-screen Compose overlay for the side effects of the preferences flow, using a
 * SetPreferencesViewModel shared with the activity: an error screen for a DorvelixError, or a
 * loading or success screen for a LoadingScreen value. The fragment collects viewModel.sideEffect
 * and chooses a screen by its subtype on each recomposition. Each way out either pops the top back
 * stack entry, or first posts a fragment result under REQUEST_KEY with RESPONSE_DONE_CLICKED set
 * to true and then pops. The activity's navigation bar colour is reset to transparent when the
 * view is torn down.
 */
package com.zendeno.profile.dorvelix.preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.base.BaseFragment
import com.zendeno.common.translations.R
import com.zendeno.profile.dorvelix.error.ErrorScreenAddressNotFound
import com.zendeno.profile.dorvelix.error.ErrorScreenGeneric
import com.zendeno.profile.dorvelix.error.ErrorScreenLessThanEighteen
import com.zendeno.profile.dorvelix.error.ErrorScreenNetwork
import com.zendeno.profile.dorvelix.repository.DorvelixError
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import com.zendeno.ui.compose.loadingscreen.LoadingScreen
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.loadingScreenDoneButton
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class SideEffectFragment : BaseFragment() {

    /**
     * Scoped to the activity through activityViewModels, so side effects emitted by other screens
     * of the flow reach this fragment.
     */
    private val viewModel: SetPreferencesViewModel by activityViewModels()

    companion object {
        // The result is set on the activity's supportFragmentManager, so a listener must register
        // on that manager under this key to receive it.
        const val REQUEST_KEY = "loading-request-key"
        const val RESPONSE_DONE_CLICKED = "loading-done-clicked"
        const val TAG = "DorvelixLoadingFragment"

        internal fun newInstance() = SideEffectFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = fragmentComposeScaffold(requireContext(), Color.Transparent) {
        // The initial value shows the Loading screen until the flow emits. Any other SideEffect
        // subtype falls into the empty else branch and renders nothing.
        val sideEffect by viewModel.sideEffect.collectAsState(SideEffect.Loading(LoadingScreen.Loading))

        when (val action = sideEffect) {
            is SideEffect.Error -> ShowError(action.dorvelixError)
            is SideEffect.Loading -> ShowLoading(action.loadingScreen)
            else -> {}
        }
    }

    override fun onDestroyView() {
        // The window belongs to the activity and outlives this view, so the colour is put back
        // here.
        requireActivity().window.navigationBarColor = Color.Transparent.toArgb()
        super.onDestroyView()
    }

    private fun dismiss() {
        // Pops the top entry of the activity's back stack synchronously, without posting any
        // result.
        requireActivity().supportFragmentManager.popBackStackImmediate()
    }

    @Composable
    private fun ShowError(error: DorvelixError) {
        // On every error screen, a back press posts the done result and then pops.
        BackHandler { finishWithResult() }
        val viewState by viewModel.state.collectAsState()
        // True while the view state still equals the default, empty state
        val isLoading = viewState == SetPreferencesViewState()

        ZendeNoScaffold(topBar = null, content = {
            when (error) {
                DorvelixError.AddressNotFound -> ErrorScreenAddressNotFound(true) {
                    finishWithResult()
                }
                DorvelixError.LessThanEighteen -> ErrorScreenLessThanEighteen(true) {
                    finishWithResult()
                }
                is DorvelixError.ServerError ->
                    ErrorScreenNetwork(true, {
                        // For server and generic errors, the result is posted only while the state
                        // still equals its default. Once the state holds data, the fragment just
                        // pops and no listener is told.
                        if (isLoading) finishWithResult() else dismiss()
                    }, error.message)
                else -> ErrorScreenGeneric(true, {
                    if (isLoading) finishWithResult() else dismiss()
                })
            }
        })
    }

    @Composable
    private fun ShowLoading(c: LoadingScreen) {
        Timber.v("MOD show loading $c")

        // None means there is nothing to show. LaunchedEffect(Unit) pops once for as long as this
        // branch stays in the composition, and the return skips building any UI.
        if (c == LoadingScreen.None) {
            LaunchedEffect(Unit) {
                Timber.v("MOD loading screen is NONE so dismissing")
                dismiss()
            }
            return
        }

        // Logs the success screen view for Success and SuccessCancellingDorvelix. It logs once per
        // distinct value of c, not on every recomposition.
        if (c != LoadingScreen.None && c != LoadingScreen.Loading) {
            LaunchedEffect(c) {
                log(AnalyticsScreenView.SuccessScreen)
            }
        }

        // The handler is disabled while c is Loading, so the Loading arm below is never reached
        // from a back press. Both success states finish with a result, and None pops.
        BackHandler(c != LoadingScreen.Loading) {
            when (c) {
                LoadingScreen.Loading -> dismiss()
                LoadingScreen.Success -> finishWithResult()
                LoadingScreen.None -> dismiss()
                LoadingScreen.SuccessCancellingDorvelix -> finishWithResult()
            }
        }

        ZendeNoScaffold(topBar = null, content = {
            val loading = when (c) {
                // Only Loading shows a spinning progress bar. Success, SuccessCancellingDorvelix
                // and None all show a check mark.
                LoadingScreen.Loading -> LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Loading)
                LoadingScreen.Success, LoadingScreen.SuccessCancellingDorvelix,
                LoadingScreen.None -> LoadingScreenViewState.ScreenType.Loading(
                    ProgressBarState.Check
                )
            }
            val title = when (c) {
                LoadingScreen.Loading -> R.string.general_loading_label
                LoadingScreen.Success -> R.string.dorvelix_save_preferences_success_title
                LoadingScreen.SuccessCancellingDorvelix -> R.string.dorvelix_cancel_success_title
                else -> null
            }?.let { LoadingScreenViewState.Title.Plain(it) }

            val description = when (c) {
                // Only the two success states carry a description; every other state passes null.
                LoadingScreen.Success -> LoadingScreenViewState.Description.Plain(R.string.dorvelix_save_preferences_success_subtitle)
                LoadingScreen.SuccessCancellingDorvelix -> LoadingScreenViewState.Description.Plain(R.string.dorvelix_cancel_success_description)
                else -> null
            }
            LoadingScreen(
                modifier = Modifier.navigationBarsPadding(),
                viewState = LoadingScreenViewState(
                    screenType = loading,
                    title = title,
                    description = description,
                    buttons = when (c) {
                        // Only the two success states get a Done button, and clicking it goes
                        // through onDoneClicked to finishWithResult.
                        LoadingScreen.Success, LoadingScreen.SuccessCancellingDorvelix -> listOf(
                            loadingScreenDoneButton()
                        )
                        else -> emptyList()
                    }
                ),
                onButtonClick = { onDoneClicked() }
            )
        })
    }

    private fun onDoneClicked() {
        finishWithResult()
    }

    /**
     * Sets the result before popping, while the fragment is still attached and requireActivity can
     * return the activity.
     */
    private fun finishWithResult() {
        requireActivity().supportFragmentManager
            .setFragmentResult(REQUEST_KEY, bundleOf(RESPONSE_DONE_CLICKED to true))
        dismiss()
    }
}
