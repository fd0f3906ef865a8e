/*
 * Shows an accessibility setting screen in a Compose view. It reads the screen state from a
 * Hilt-provided view model and passes selections and dialog dismissal to that view model, while
 * back presses go to the parent fragment manager.
 */
package com.zendeno.profile.userpreferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.hilt.navigation.compose.hiltViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProfileTalsaVikFragment : Hilt_ProfileTalsaVikFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {

        setContent {
            // Obtained inside the composition, so the same instance is reused across
            // recompositions rather than recreated.
            val viewModel: ProfileTalsaVikViewModel = hiltViewModel()
            // Each new emission of the combined view state triggers recomposition with the current
            // value and any save failure.
            val viewState: ProfileTalsaVikViewState by viewModel.profileTalsaVikViewStateFlow.collectAsState()
            val talsaVikState = viewState.talsaVikState
            val failedToSaveState = viewState.failedToSave

            ProfileTalsaVikScreen(
                state = talsaVikState,
                save = failedToSaveState,
                selectAccessibilitySetting = viewModel::selectAccessibilityValue,
                onDialogClosed = viewModel::onDialogClosed,
                onBack = this@ProfileTalsaVikFragment::onBackClicked
            )
        }
    }

    private fun onBackClicked() {
        // Returns to the previous screen by popping the top entry of the parent manager's back
        // stack.
        parentFragmentManager.popBackStack()
    }

    companion object {

        fun newInstance() = ProfileTalsaVikFragment()
    }
}
