/*
 * Records one tracking event for an item and works out two status flags from its fields once, when
 * the object is built.
 */
package com.zendeno.tracking.common.data

import org.threeten.bp.Instant

data class ItemEvent(
    val eventTime: Instant,
    val eventCode: String,
    val status: String?,
    val eventDescription: String?,
    val locationId: String?,
    val locationName: String?,
    val locationCountryCode: String?,
    val locationType: String?,
    val locationCity: String?
) {

    val isAvailableForDelivery: Boolean

    val isDeliveredOrOther: Boolean

    init {
        // Case is ignored, but a null or blank locationId or country code makes it false. For
        // example, "available_for_delivery" with locationId "" gives false.
        isAvailableForDelivery =
            "AVAILABLE_FOR_DELIVERY".equals(status, ignoreCase = true)
                    && !locationId.isNullOrBlank()
                    && !locationCountryCode.isNullOrBlank()

        // True for DELIVERED or OTHER in any case; a null status gives false.
        isDeliveredOrOther = "DELIVERED".equals(status, ignoreCase = true)
                || "OTHER".equals(status, ignoreCase = true)
    }
}
