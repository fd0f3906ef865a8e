/*
 * Two-value enum naming the kinds of distribution point delivery.
 */
package com.zendeno.flex.data

enum class DistributionPointDeliveryType {
    PICKUP_AT_DISTRIBUTION_POINT,
    DELIVERY_TO_SERVICE_POINT
}
