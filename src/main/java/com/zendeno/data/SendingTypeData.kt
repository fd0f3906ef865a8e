package com.zendeno.data

import com.zendeno.TrackingDirection

/**
 * What decides how a shipment may be sent or returned. Nullable fields may be absent on a
 * shipment; lists are empty rather than null when there is no data.
 */
data class SendingTypeData(
    val shipmentId: ShipmentId,
    val consigneeCountryCode: String?,
    val serviceCode: String?,
    val direction: TrackingDirection,
    val eventCodes: List<String>,
    val searchString: String,
    val additionalServiceCodes: List<String>,
    val itemStatuses: List<String>,
    val consignorCountryCode: String?
)
