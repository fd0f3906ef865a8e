/*
 * Hosts the TalsaVik settings screen in a fragment. It builds a ComposeView, obtains
 * TalsaVikViewModel through Hilt, collects its state and passes those fields and the view model's
 * methods to ProfileTalsaVikScreen, so each new state value recomposes the screen.
 */
package app.talsavik

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.hilt.navigation.compose.hiltViewModel

internal class ProfileTalsaVikFragment : BaseFragment() {

    /**
     * Used for both the toolbar button and system back through the screen's single onBack
     * parameter.
     */
    private fun onBackClicked() {
        N3().e1()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // hiltViewModel returns the same instance across recompositions, so the state
                // collection below does not restart on every frame.
                val viewModel = hiltViewModel<TalsaVikViewModel>()

                // The delegated value is read on each recomposition, and each new emission from
                // state triggers another one.
                val stateHolder by viewModel.state.collectAsState()

                ProfileTalsaVikScreen(
                    talsaVikState = stateHolder.talsaVikState,
                    failedToSave = stateHolder.failedToSave,
                    selectAccessibilitySetting = viewModel::selectAccessibilityValue,
                    onDialogClosed = viewModel::onDialogClosed,
                    onBack = ::onBackClicked,
                )
            }
        }
    }

    companion object {
        fun newInstance(): ProfileTalsaVikFragment = ProfileTalsaVikFragment()
    }
}
