/*
 * Holds a shipment's id, country and service codes, direction, event, service and status code
 * lists, and search text as one immutable value.
 */
package app.delivery3

import app.di.Direction
import com.zendeno.data.ShipmentId

data class SendingTypeData(
    val shipmentId: ShipmentId,
    val consigneeCountryCode: String?,
    val serviceCode: String?,
    val direction: Direction?,
    val eventCodes: List<String>,
    val searchString: String,
    val additionalServiceCodes: List<String>,
    val itemStatuses: List<String>,
    val consignorCountryCode: String?
)
