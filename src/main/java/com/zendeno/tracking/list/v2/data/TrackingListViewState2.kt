/*
 * Holds one immutable snapshot of a tracking list view: loading and login flags, edit mode, item
 * lists split by kind, and the ids of shipments being removed.
 */
package com.zendeno.tracking.list.v2.data

import com.zendeno.data.ShipmentId
import com.zendeno.tracking.common.repository.EditMode
import com.zendeno.tracking.list.data.TrackingListItem

/**
 * With every default, a state starts loading and logged out with all lists empty; as a data class
 * it can be copied with only the changed values.
 */
data class TrackingListViewState2(
    val isLoading: Boolean = true,
    val prompts: List<TrackingListItem> = emptyList(),
    val messages: List<TrackingListItem> = emptyList(),
    val incomingShipments: List<TrackingListItem> = emptyList(),
    val sendingShipments: List<TrackingListItem> = emptyList(),
    val returnShipments: List<TrackingListItem> = emptyList(),
    val edit: EditMode = EditMode(),
    val isUserLoggedIn: Boolean = false,
    val itemsUnderRemoval: List<ShipmentId> = emptyList()
)
