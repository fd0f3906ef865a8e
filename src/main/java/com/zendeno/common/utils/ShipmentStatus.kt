/*
 * String constants for shipment statuses, each value spelled exactly as its name. Any comparison
 * against them is case-sensitive on that exact text.
 */
package com.zendeno.common.utils

object ShipmentStatus {
    const val INFORMED = "INFORMED"
    const val EN_ROUTE = "EN_ROUTE"
    const val AVAILABLE_FOR_DELIVERY = "AVAILABLE_FOR_DELIVERY"
    const val CREATED = "CREATED"
    const val OTHER = "OTHER"
    const val DELIVERED = "DELIVERED"
    const val RETURNED = "RETURNED"
    const val DELAYED = "DELAYED"
    const val EXPECTED_DELAY = "EXPECTED_DELAY"
    const val DELIVERY_IMPOSSIBLE = "DELIVERY_IMPOSSIBLE"
    const val SPLIT = "SPLIT"
    const val STOPPED = "STOPPED"
    const val DELIVERY_REFUSED = "DELIVERY_REFUSED"
}
