/*
 * Carries a shipment id, an optional item id, a preselected service point and an optional fallback
 * URI for opening a flex flow.
 */
package app.di

import android.net.Uri
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

data class OpenFlexFlowData(
    val itemId: ItemId?,
    val shipmentId: ShipmentId,
    val shouldOpenFlexFlow: Boolean,
    val preselectedServicePoint: String,
    val preselectedServicePointId: String?,
    val fallbackUrl: Uri?,
)
