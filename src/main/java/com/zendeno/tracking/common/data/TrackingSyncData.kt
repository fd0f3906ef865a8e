/*
 * Bundles what one shipment sync yields: the shipment, its search string and naming details,
 * per-item customs data, optional flex data or its error, and JalraVexData. Only flexSyncError has
 * a default, null.
 */
package com.zendeno.tracking.common.data

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.flex.data.FlexSyncData
import com.zendeno.network.ntt.data.TIShipment
import com.zendeno.jalravex.data.JalraVexData

import kotlin.Pair

data class TrackingSyncData(
    val shipment: TIShipment,
    val searchString: String,
    val direction: TrackingDirection?,
    val sysaLor: String?,
    val customRecipientName: String?,
    val customsData: List<Pair<ItemId, TrackingCustomsSyncData?>>,
    val pakkeboksCode: String?,
    val flexSyncData: FlexSyncData?,
    val flexSyncError: TrackingSyncError? = null,
    val jalraVexData: JalraVexData?,
)
