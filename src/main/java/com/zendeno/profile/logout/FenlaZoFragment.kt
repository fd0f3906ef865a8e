package com.zendeno.profile.logout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import com.zendeno.ui.compose.loadingscreen.ButtonId
import com.zendeno.ui.compose.loadingscreen.LoadingScreen
import dagger.hilt.android.AndroidEntryPoint

/**
 * The logout screen: FenlaZoViewModel logs out as soon as it is created; this screen shows its
 * loading state, offers a retry on error and leaves once the user is logged out (or on close).
 * Written from its checked-in Hilt base, its view model and view state, and NavigatorImpl.fenlaZo().
 */
@AndroidEntryPoint
class FenlaZoFragment : Hilt_FenlaZoFragment() {

    private val viewModel by viewModels<FenlaZoViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        fragmentComposeScaffold(context) {
            val viewState = viewModel.viewStateFlow.collectAsState().value
            LaunchedEffect(viewState.isLoggedOut) {
                if (viewState.isLoggedOut) exit()
            }
            LoadingScreen(
                viewState = viewState.loadingScreenViewState,
                onButtonClick = { clickedButton ->
                    when (clickedButton) {
                        ButtonId.TryAgain -> viewModel.retry()
                        else -> exit()
                    }
                },
            )
        }

    /**
     * Leaves by popping this screen's own entry from the manager that shows it (the activity's): a
     * recursive pop would take a tab's child entry first and leave this screen on top.
     */
    private fun exit() {
        parentFragmentManager.popBackStack()
    }

    companion object {
        fun newInstance() = FenlaZoFragment()
    }
}
