/*
 * Picks which modal bottom sheet body to draw from the current value of bottomSheetData, which
 * callers set to choose the sheet. Each branch builds its sheet either from a Hilt-provided picker
 * view model or from the confirmation view state's list items. It wires back and item clicks to
 * handler objects that receive the shared coroutine scope, sheet state and confirmation view
 * model. Content reads bottomSheetData.value and viewState.value during composition, so a change
 * to either recomposes the sheet; a null or unlisted value draws nothing.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.common.translations.R
import com.zendeno.flex.deliverytorecipient.announcementpicker.FlexAnnouncementPickerViewModel
import com.zendeno.flex.deliverytorecipient.confirmation.BottomSheetViewData
import com.zendeno.flex.deliverytorecipient.confirmation.accessCode
import com.zendeno.flex.deliverytorecipient.confirmation.driverInstruction
import com.zendeno.flex.deliverytorecipient.confirmation.FlexDeliveryToRecipientListItem
import com.zendeno.flex.deliverytorecipient.localitypicker.FlexLocalityPickerViewModel
import com.zendeno.ui.compose.flex.DeliveryPickerBottomSheet
import com.zendeno.ui.compose.flex.LocalityPickerBottomSheet
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps no state of its own: every input is passed in, and the caller owns the MutableState, the
 * sheet state and the launcher, which Content only reads or hands on to click handlers.
 */
class BottomSheetContent(
    private val bottomSheetData: MutableState<BottomSheetViewData?>,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val viewModel: FlexDeliveryToRecipientConfirmationViewModel2,
    private val viewState: State<FlexDeliveryToRecipientConfirmationViewState>,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<String, Boolean>
) {

    @Composable
    fun Content(columnScope: ColumnScope) {
        // Reading .value here subscribes this composable to bottomSheetData, so setting it
        // elsewhere switches the sheet on the next recomposition.
        when (bottomSheetData.value) {
            BottomSheetViewData.List -> {
                // hiltViewModel resolves the view model from the current ViewModelStoreOwner, so
                // recompositions of this branch get the same instance rather than a fresh picker.
                val localityViewModel = hiltViewModel<FlexLocalityPickerViewModel>()
                LocalityPickerBottomSheet(
                    viewState = localityViewModel.viewStateFlow.collectAsState().value,
                    title = stringResource(R.string.flexChange_selectDeliveryLocation_label),
                    onBackClick = HideSheetLauncher(scope, sheetState),
                    onItemClick = LocalitySelectedHandler(viewModel, scope, sheetState)
                )
            }

            BottomSheetViewData.Announcement -> {
                val announcementViewModel = hiltViewModel<FlexAnnouncementPickerViewModel>()
                // The announcement choice reuses the locality sheet layout; only the view model,
                // title and handlers differ from the List branch.
                LocalityPickerBottomSheet(
                    viewState = announcementViewModel.viewStateFlow.collectAsState().value,
                    title = stringResource(R.string.flex_home_delivery_location_title),
                    onBackClick = HideSheetLauncherAlt(scope, sheetState),
                    onItemClick = AnnouncementSelectedHandler(viewModel, scope, sheetState)
                )
            }

            BottomSheetViewData.Delivery -> {
                // Takes the first Luk entry in listItems; if there is none, lukItem is null and
                // the sheet stays empty even though bottomSheetData is still Delivery.
                val lukItem =
                    viewState.value.listItems.firstOrNull { it is FlexDeliveryToRecipientListItem.Luk } as? FlexDeliveryToRecipientListItem.Luk
                lukItem?.let {
                    DeliveryPickerBottomSheet(
                        selected = it.selected,
                        onDeliveryOptionClick = LukToggleLauncher(
                            it,
                            context,
                            launcher,
                            viewModel,
                            scope,
                            sheetState
                        ),
                        onBackClick = HideSheetLauncherSecond(scope, sheetState),
                    )
                }
            }

            BottomSheetViewData.DriverInstruction -> {
                // Driver instruction and access code each edit their own item's text and length
                // limit with the same modal; only the item and the save handler differ.
                viewState.value.listItems.driverInstruction()?.let {
                    DriverInstructionModal(
                        scope = scope,
                        sheetState = sheetState,
                        initialText = it.value,
                        maxLength = it.maxLength,
                        onSave = MessageToDriverHandler(viewModel)
                    )
                }
            }

            BottomSheetViewData.AccessCode -> {
                // As with driver instruction, a missing access code item leaves the sheet empty;
                // the saved text goes to AccessCodeHandler instead.
                viewState.value.listItems.accessCode()?.let {
                    DriverInstructionModal(
                        scope = scope,
                        sheetState = sheetState,
                        initialText = it.value,
                        maxLength = it.maxLength,
                        onSave = AccessCodeHandler(viewModel)
                    )
                }
            }

            else -> {

            }
        }
    }
}
