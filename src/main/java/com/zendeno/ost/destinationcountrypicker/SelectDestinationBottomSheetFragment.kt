/*
 * Shows a destination-country picker as a Compose modal bottom sheet inside a fragment. Picking a
 * country passes it to the view model, hides the keyboard and animates the sheet closed. Once the
 * sheet is no longer visible, dismiss pops the fragment, and a back press takes the same dismiss
 * path. Screen-view analytics is logged on each resume.
 */
package com.zendeno.ost.destinationcountrypicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.hilt.navigation.compose.hiltViewModel
import com.melsanor.apputils.common.ui.hideSoftInputMethod
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.ost.common.compose.SelectCountry
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SelectDestinationBottomSheetFragment : Hilt_SelectDestinationBottomSheetFragment() {

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen from the background logs the view
        // again.
        log(AnalyticsScreenView.OstDestinationCountry)
    }

    private fun dismiss() {
        // Hides the keyboard before the view leaves, so it does not stay open over the previous
        // screen.
        view?.hideSoftInputMethod()
        // Pops the top of the activity's back stack synchronously, so this fragment must be that
        // top entry for dismiss to close it.
        requireActivity().supportFragmentManager.popBackStackImmediate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = requireContext().fragmentComposeScaffold(Color.Transparent) {
        val scope = rememberCoroutineScope()
        val keyboardController = LocalSoftwareKeyboardController.current
        val viewModel = hiltViewModel<SelectDestinationBottomSheetViewModel>()
        // Each new list emitted by the view model recomposes the sheet content.
        val countriesList = viewModel.countriesFlow.collectAsState()
        BackHandler { dismiss() }
        // The sheet may only be fully expanded or hidden, never half expanded
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded, confirmValueChange = {
            it != ModalBottomSheetValue.HalfExpanded
        })

        // The sheet starts Expanded, so the first run does nothing; after hide() finishes,
        // isVisible turns false and this effect dismisses the fragment.
        LaunchedEffect(sheetState.isVisible) {
            if (!sheetState.isVisible) {
                dismiss()
            }
        }

        // With sheet gestures disabled, the sheet closes only through country selection or the
        // back handler.
        ZendeNoModalBottomSheetLayoutScaffold(
            sheetState = sheetState,
            sheetContent = {
                SelectCountry(
                    countriesList.value,
                    onCountrySelected = {
                        viewModel.onCountrySelected(it)
                        keyboardController?.hide()
                        scope.launch { sheetState.hide() }
                    },
                )
            },
            content = {},
            sheetGesturesEnabled = false,
        )
    }

    companion object {
        fun newInstance(): SelectDestinationBottomSheetFragment = SelectDestinationBottomSheetFragment()
    }
}
