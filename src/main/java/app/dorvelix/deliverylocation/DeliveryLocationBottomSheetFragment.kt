/*
 * Hosts a transparent Compose modal bottom sheet that switches between a delivery location list
 * and a free-text location editor, and sends the user's choices to the activity-scoped view model
 * as UserInput events. One remembered SheetType value picks the content: Empty shows the list and
 * Input shows the editor, prefilled with text or blank. Most swaps hide the sheet, change that
 * value and show it again. A LaunchedEffect keyed on the value shows the sheet after every swap
 * and closes the screen once the sheet disappears while the list is showing. Leaving the screen
 * always goes through the activity's back dispatcher.
 */
package app.dorvelix.deliverylocation

import app.analytics2.AnalyticsScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.fragment.app.activityViewModels
import bottomsheets.DeliveryLocationInputBottomSheet
import bottomsheets.SheetType
import com.zendeno.profile.dorvelix.preferences.DeliveryLocation
import com.zendeno.profile.dorvelix.preferences.domain.UserInput
import app.compose.createComposeView
import androidx.compose.foundation.layout.imePadding
import dorvelix.preferences.compose.DeliveryLocationListBottomSheetContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.Color
import scaffold.ModalBottomSheetLayoutScaffold

class DeliveryLocationBottomSheetFragment : HiltFragment() {

    /**
     * Scoped to the host activity, so the state read here and the inputs sent from here are shared
     * with whatever else uses that activity's view model.
     */
    private val viewModel: DorvelixViewModel by activityViewModels()

    companion object {
        // Takes no arguments, so the sheet's content depends only on the shared view model state.
        fun create() = DeliveryLocationBottomSheetFragment()
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        createComposeView(requireContext(), Color.Transparent) {
            val viewState = viewModel.state.collectAsState()

            // Starts as Empty, so the list is the first content shown. Every content swap below
            // goes through this value.
            val inputState = remember { mutableStateOf<SheetType>(SheetType.Empty) }

            val sheetState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                confirmValueChange = remember(inputState) {
                    {
                        // A change to Hidden is confirmed only while the list is showing, and
                        // HalfExpanded is always refused, so the sheet settles either fully open
                        // or closed.
                        when (it) {
                            ModalBottomSheetValue.Hidden -> inputState.value == SheetType.Empty
                            ModalBottomSheetValue.Expanded -> true
                            ModalBottomSheetValue.HalfExpanded -> false
                        }
                    }
                }
            )
            val coroutineScope: CoroutineScope = rememberCoroutineScope()
            val keyboard: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current

            // Restarts whenever inputState.value changes, which cancels the old visibility
            // collector and calls show() again. For example, switching from Empty to Input()
            // reopens the sheet with the editor even without an explicit show().
            LaunchedEffect(sheetState, inputState.value) {
                sheetState.show()
                snapshotFlow { sheetState.isVisible }
                    .collect { visible ->
                        if (!visible) {
                            // The keyboard is dismissed on every disappearance, but the screen
                            // closes only when the list was the visible content. A hide during an
                            // Input to Empty swap therefore does not leave the screen.
                            keyboard?.hide()
                            if (inputState.value == SheetType.Empty) {
                                closeSheet()
                            }
                        }
                    }
            }

            // Handles back presses only while the sheet is visible. From the list it hides and
            // closes. From the editor it just switches back to Empty, and the restarted effect
            // reopens the list. Unlike onBack, it does not clear the free text.
            BackHandler(enabled = sheetState.isVisible) {
                val input = inputState.value
                when {
                    input == SheetType.Empty -> {
                        coroutineScope.launch {
                            sheetState.hide()
                            closeSheet()
                        }
                    }
                    input is SheetType.Input -> {
                        inputState.value = SheetType.Empty
                    }
                }
            }

            ModalBottomSheetLayoutScaffold(
                modifier = Modifier.imePadding(),
                content = { Box {} },
                sheetState = sheetState,
                sheetGesturesEnabled = false,
                sheetContent = {
                    when (val input = inputState.value) {
                        SheetType.Empty -> {
                            DeliveryLocationListBottomSheetContent(
                                deliveryLocations = viewState.value.visibleDeliveryLocations,
                                selectedDeliveryLocation = viewState.value.selectedDeliveryLocation,
                                onSelection = { selectedLocation ->
                                    if (viewState.value.selectedDeliveryLocation != selectedLocation) {
                                        updateDeliveryLocation(selectedLocation)
                                    }
                                    coroutineScope.launch {
                                        sheetState.hide() // close the list
                                        closeSheet()
                                    }
                                },
                                onRequestInput = {
                                    coroutineScope.launch {
                                        sheetState.hide() // close the list
                                        inputState.value = SheetType.Input() // show the empty input
                                        sheetState.show() // open the input again
                                    }
                                },
                                onRequestEdit = { selectedLocation ->
                                    coroutineScope.launch {
                                        // skip closing list, just swap the bottomSheet in place
                                        inputState.value = SheetType.Input(selectedLocation.location)
                                        // The value change already restarts the LaunchedEffect,
                                        // which also calls show(). This call keeps the swap
                                        // visible even while the effect restarts.
                                        sheetState.show()
                                    }
                                },
                                onClose = {
                                    closeSheet()
                                },
                            )
                        }
                        is SheetType.Input -> {
                            DeliveryLocationInputBottomSheet(
                                locationInput = input.value,
                                topBarAnalyticsScreen = AnalyticsScreen.DorvelixEditDeliveryLocationFreeText,
                                onSave = { freeTextLocation ->
                                    coroutineScope.launch {
                                        // The order matters. The sheet hides first, then the text
                                        // is submitted, then the value is reset to Empty so the
                                        // effect's close condition holds, and only then is the
                                        // screen closed.
                                        sheetState.hide()
                                        submitFreeText(freeTextLocation)
                                        inputState.value = SheetType.Empty
                                        keyboard?.hide()
                                        closeSheet()
                                    }
                                },
                                onBack = {
                                    clearFreeText()
                                    coroutineScope.launch {
                                        // clearFreeText has already run at this point, because it
                                        // is called synchronously before this coroutine starts.
                                        sheetState.hide() // close the input
                                        inputState.value = SheetType.Empty
                                        sheetState.show() // open the list again
                                    }
                                },
                                onClose = {
                                    coroutineScope.launch {
                                        // Closes straight from the editor, without hiding the
                                        // sheet or resetting the value to Empty.
                                        closeSheet()
                                    }
                                },
                            )
                        }
                    }
                },
            )
        }

    private fun submitFreeText(input: String) {
        // The raw entered string is passed along unchanged. Validation, if any, happens in the
        // view model.
        viewModel.onUserInput(UserInput.AddedFreeTextDeliveryLocation(input))
    }

    private fun closeSheet() {
        // Dispatches a back press instead of removing the fragment directly. The most recently
        // added enabled callback handles it, which can be this fragment's own BackHandler while
        // the sheet is still visible.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun clearFreeText() {
        // Takes no location argument. The view model decides which free-text entry is removed.
        viewModel.onUserInput(UserInput.RemovedFreeTextDeliveryLocation)
    }

    private fun updateDeliveryLocation(deliveryLocation: DeliveryLocation) {
        // Called only from the list's onSelection, and only for a location different from the
        // current selection.
        viewModel.onUserInput(UserInput.UpdatedDeliveryLocation(deliveryLocation))
    }

}
