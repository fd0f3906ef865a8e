/*
 * Hosts a Compose modal bottom sheet for picking a delivery location, switching between a list
 * view and a free-text input view. Each choice is sent as a UserInput event to the activity-scoped
 * SetPreferencesViewModel, whose state fills the list. A local sheetType value picks which content
 * the sheet shows, and most switches hide the sheet, change the type and show it again. Closing
 * the sheet while the list is showing pops this fragment through dismiss.
 */
package com.zendeno.profile.dorvelix.preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.fragment.app.activityViewModels
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.profile.dorvelix.preferences.compose.DeliveryLocationListBottomSheetContent
import com.zendeno.profile.dorvelix.preferences.domain.UserInput
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.bottomsheets.DeliveryLocationInputBottomSheetContent
import com.zendeno.ui.compose.bottomsheets.SheetType
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DeliveryLocationBottomSheetFragment : Hilt_DeliveryLocationBottomSheetFragment() {

    companion object {
        const val TAG = "DeliveryLocationInputBottomSheetFragment"

        internal fun newInstance() = DeliveryLocationBottomSheetFragment()
    }

    /**
     * activityViewModels gives this fragment the activity's SetPreferencesViewModel instance, so
     * the updates sent here outlive the fragment once it is popped.
     */
    private val viewModel by activityViewModels<SetPreferencesViewModel>()

    fun dismiss() {
        // Pops the top entry of the activity's fragment back stack synchronously, so this only
        // removes this fragment when it is that top entry.
        requireActivity().supportFragmentManager.popBackStackImmediate()
    }

    fun addFreeTextLocation(input: String) {
        viewModel.updatedState(UserInput.AddedFreeTextDeliveryLocation(input))
    }

    fun removeFreeTextLocation() {
        viewModel.updatedState(UserInput.RemovedFreeTextDeliveryLocation)
    }

    fun updateDeliveryLocation(deliveryLocation: DeliveryLocation) {
        viewModel.updatedState(UserInput.UpdatedDeliveryLocation(deliveryLocation))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = fragmentComposeScaffold(requireContext(), Color.Transparent) {
        val state by viewModel.state.collectAsState()
        // The sheet always opens on the list, and every later switch to or from input goes through
        // this state.
        var sheetType: SheetType by remember {
            mutableStateOf<SheetType>(SheetType.List)
        }
        // Vetoes sheet state changes. Swiping the sheet away is allowed only in List mode, so an
        // open input cannot be dragged shut. HalfExpanded is always refused, so the sheet moves
        // straight between Hidden and Expanded.
        val sheetState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            confirmValueChange = {
                when (it) {
                    ModalBottomSheetValue.Hidden -> {
                        if (sheetType == SheetType.List) {
                            true
                        } else {
                            false
                        }
                    }
                    ModalBottomSheetValue.HalfExpanded -> {
                        // skip half expanded entirely
                        false
                    }
                    ModalBottomSheetValue.Expanded -> {
                        // open sheet always
                        true
                    }
                }
            }
        )
        val scope = rememberCoroutineScope()
        val keyboardController = LocalSoftwareKeyboardController.current

        // Keyed on sheetType, so each switch cancels the running collector, calls show() again and
        // starts a new watcher. snapshotFlow emits each time isVisible changes. On a hide, the
        // keyboard is closed, and the fragment is dismissed only if the current type is List.
        LaunchedEffect(sheetState, sheetType) {
            sheetState.show()
            snapshotFlow { sheetState.isVisible }.collect {
                if (!it) {
                    keyboardController?.hide()
                    if (sheetType == SheetType.List) {
                        // the sheet was closed while showing the list
                        dismiss()
                    }
                }
            }
        }

        // Back is intercepted only while the sheet is visible. In List mode it animates the sheet
        // out and then pops the fragment. In Input mode it just sets List, and the changed effect
        // key re-shows the sheet with the list.
        BackHandler(sheetState.isVisible) {
            when (sheetType) {
                SheetType.List -> {
                    scope.launch {
                        sheetState.hide()
                        dismiss()
                    }
                }
                is SheetType.Input -> {
                    sheetType = SheetType.List
                }
                else -> {}
            }
        }
        ZendeNoModalBottomSheetLayoutScaffold(
            modifier = Modifier.imePadding(),
            sheetState = sheetState,
            sheetContent = {
                when (val type = sheetType) {
                    SheetType.List -> {
                        DeliveryLocationListBottomSheetContent(
                            locations = state.visibleDeliveryLocations,
                            selectedDeliveryLocation = state.selectedDeliveryLocation,
                            onLocationSelected = {
                                if (state.selectedDeliveryLocation != it) {
                                    // The view model is updated only when the tapped location
                                    // differs from the current selection, but the sheet closes in
                                    // both cases.
                                    updateDeliveryLocation(it)
                                }
                                scope.launch {
                                    sheetState.hide()
                                    dismiss()
                                }
                            },
                            onAddOptionClick = {
                                scope.launch {
                                    sheetState.hide()
                                    // Input() with no argument opens an empty field for a new
                                    // location, while onEditClick passes the existing text.
                                    sheetType = SheetType.Input()
                                    sheetState.show()
                                }
                            },
                            onEditClick = { freeText ->
                                scope.launch {
                                    // Pre-fills the field with the stored free-text location and
                                    // shows the sheet without hiding it first.
                                    sheetType = SheetType.Input(freeText.location)
                                    sheetState.show()
                                }
                            },
                            onCloseClick = {
                                dismiss()
                            }
                        )
                    }
                    is SheetType.Input -> {
                        DeliveryLocationInputBottomSheetContent(
                            input = type.input,
                            analyticsScreenView = AnalyticsScreenView.DorvelixEditDeliveryLocationFreeText,
                            onInputChange = { input ->
                                scope.launch {
                                    // The sheet is hidden before the text is stored. Then the type
                                    // is reset to List and the keyboard is closed before the
                                    // fragment is popped.
                                    sheetState.hide()
                                    addFreeTextLocation(input)
                                    sheetType = SheetType.List
                                    keyboardController?.hide()
                                    dismiss()
                                }
                            },
                            onDeleteClick = {
                                removeFreeTextLocation()
                                scope.launch {
                                    sheetState.hide()
                                    sheetType = SheetType.List
                                    sheetState.show()
                                }
                            },
                            onClose = {
                                scope.launch {
                                    // Closing the input pops the fragment without storing the
                                    // typed text and without first animating the sheet out.
                                    dismiss()
                                }
                            }
                        )
                    }
                    else -> {}
                }
            },
            content = {},
        )
    }
}
