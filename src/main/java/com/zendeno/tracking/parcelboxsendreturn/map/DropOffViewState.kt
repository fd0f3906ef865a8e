/*
 * Holds the whole drop-off map screen state: map markers, list rows, bottom sheet mode, and the
 * permission-dialog and onboarding flags.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import com.zendeno.map.ui.map.ServicePointClusterItem
import com.zendeno.tracking.parcelboxsendreturn.repository.DeliveryItem

/**
 * Every field has a default, so DropOffViewState() is an empty start state with the location
 * button enabled and no delivery item.
 */
data class DropOffViewState(
    val mapItems: List<ServicePointClusterItem> = emptyList(),
    val dropOffListItems: List<DropOffListItem> = emptyList(),
    val bottomSheetViewState: BottomSheetViewState = BottomSheetViewState.Default,
    val showPermissionDialog: Boolean = false,
    val availableParcelBoxes: List<ServicePointClusterItem> = emptyList(),
    val currentLocationButtonEnabled: Boolean = true,
    val deliveryItem: DeliveryItem? = null,
    val showHowToWriteTutorial: Boolean = false,
    val showLabellessOnboarding: Boolean = false,
)
