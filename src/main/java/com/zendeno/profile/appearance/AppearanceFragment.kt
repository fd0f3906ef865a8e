/*
 * Shows the profile appearance settings as Compose UI inside a fragment. The screen reads the
 * current mode and toolbar style from a Hilt-provided view model's state flow and sends mode
 * selections back to that view model. Back navigation pops the activity's fragment back stack.
 */
package com.zendeno.profile.appearance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AppearanceFragment : Hilt_AppearanceFragment(0, AnalyticsScreenView.ProfileAppearance) {
    companion object {
        fun newInstance() = AppearanceFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = fragmentComposeScaffold(context) {

        val viewModel = hiltViewModel<AppearanceViewModel>()
        // collectAsState recomposes on each emission of viewStateFlow, so the mode and toolbar
        // style always show the latest state.
        val viewState by viewModel.viewStateFlow.collectAsState()

        // remember keyed on this fragment keeps one onBack lambda across recompositions instead of
        // creating a new one on each pass.
        AppearanceSettings(
            onBack = remember(this@AppearanceFragment) {
                { requireActivity().supportFragmentManager.popBackStackRecursive() }
            },
            mode = viewState.mode,
            onModeChange = viewModel::selectAppearanceMode,
            showGreyToolbar = viewState.redesignV2Enabled
        )
    }
}
