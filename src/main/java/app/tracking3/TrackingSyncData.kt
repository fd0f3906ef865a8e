/*
 * Bundles one tracked shipment with its search string, optional direction, recipient name, customs
 * entries, box code and the flex sync result or error.
 */
package app.tracking3

import app.di.Direction
import com.zendeno.tracking.common.data.TrackingSyncError
import delivery.FlexSyncData
import ntt.data.TiShipment
import parcel.JalraVexData

data class TrackingSyncData(
    val shipment: TiShipment,
    val searchString: String,
    val direction: Direction?,
    val sysaLor: String?,
    val customRecipientName: String?,
    val customsData: List<CustomsData>,
    val pakkeboksCode: String?,
    val flexSyncData: FlexSyncData?,
    val flexSyncError: TrackingSyncError?,
    val jalraVexData: JalraVexData?
)
