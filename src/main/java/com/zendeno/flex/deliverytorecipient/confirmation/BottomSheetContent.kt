/*
 * Renders the body of a modal bottom sheet based on a shared, mutable selection. The body is an
 * announcement-location picker, a locality list picker or a contactless-delivery toggle. The
 * holder keeps the sheet state, coroutine scope, confirmation view model, screen view state,
 * context and activity-result launcher. This lets each branch wire close and selection callbacks
 * that act on the confirmation view model and hide the sheet. Content is a composable extension on
 * ColumnScope, so it must be called inside a column within composition.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.common.translations.R
import com.zendeno.flex.deliverytorecipient.announcementpicker.FlexAnnouncementPickerViewModel
import com.zendeno.flex.deliverytorecipient.localitypicker.FlexLocalityPickerViewModel
import com.zendeno.terms.TermsMode
import com.zendeno.terms.TermsType
import com.zendeno.terms.ui.TermsActivity
import com.zendeno.ui.compose.flex.DeliveryPickerBottomSheet
import com.zendeno.ui.compose.flex.LocalityPickerBottomSheet
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class BottomSheetContent(
    private val dataState: MutableState<BottomSheetViewData?>,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val viewModel: FlexDeliveryToRecipientConfirmationViewModel,
    private val viewState: State<FlexDeliveryToRecipientViewState>,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    @Composable
    fun ColumnScope.Content() {
        // Reading dataState.value during composition makes the sheet body recompose whenever the
        // selection changes. Null and any unlisted value render nothing.
        when (dataState.value) {
            BottomSheetViewData.Announcement -> {
                // Each picker branch gets its own Hilt view model only to supply the list data.
                // Selections are routed to the confirmation view model instead.
                val model = hiltViewModel<FlexAnnouncementPickerViewModel>()
                val state by model.viewStateFlow.collectAsState()
                LocalityPickerBottomSheet(
                    viewState = state,
                    title = stringResource(id = R.string.flex_home_delivery_location_title),
                    onCloseClicked = DismissSheetAction(scope, sheetState),
                    localitySelected = AnnouncementSelectedAction(
                        model = viewModel,
                        scope = scope,
                        state = sheetState
                    )
                )
            }
            BottomSheetViewData.List -> {
                val model = hiltViewModel<FlexLocalityPickerViewModel>()
                val state by model.viewStateFlow.collectAsState()
                LocalityPickerBottomSheet(
                    viewState = state,
                    title = stringResource(id = R.string.flexChange_selectDeliveryLocation_label),
                    onCloseClicked = HideSheetAction(scope, sheetState),
                    localitySelected = LocalitySelectedAction(
                        model = viewModel,
                        scope = scope,
                        state = sheetState
                    )
                )
            }
            BottomSheetViewData.Delivery -> {
                // Takes the first Luk item in the current list. If the list has none, let is
                // skipped and the sheet body stays empty.
                val deliveryItem =
                    viewState.value.listItems.firstOrNull { it is FlexDeliveryToRecipientListItem.Luk } as? FlexDeliveryToRecipientListItem.Luk
                deliveryItem?.let {
                    val onToggled: () -> Unit = {
                        if (it.shouldOpenLukTermsOnClick) {
                            val intent = TermsActivity.newIntent(
                                context = context,
                                termsType = TermsType.FlexLuk,
                                termsMode = TermsMode.Edit
                            )
                            launcher.launch(intent)
                        } else {
                            viewModel.onLukToggled()
                        }

                        scope.launch {
                            sheetState.hide()
                        }
                    }

                    val onCloseClicked: () -> Unit = {
                        scope.launch {
                            sheetState.hide()
                        }
                    }

                    // contactlessSelected reflects the Luk item's selected flag as read in this
                    // composition.
                    DeliveryPickerBottomSheet(
                        contactlessSelected = it.selected,
                        onLukToggled = onToggled,
                        onCloseClicked = onCloseClicked,
                    )
                }
            }
            else -> {}
        }
    }
}
