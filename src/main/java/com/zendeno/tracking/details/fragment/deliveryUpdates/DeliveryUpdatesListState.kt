/*
 * Holds the delivery-updates list's state: one optional tracking details item, null by default.
 */
package com.zendeno.tracking.details.fragment.deliveryUpdates

import com.zendeno.tracking.details.data.TrackingDetailsItem

data class DeliveryUpdatesListState(
    val detailsItem: TrackingDetailsItem? = null
)
