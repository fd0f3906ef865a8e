package com.zendeno.tracking.views

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.common.analytics.TrackingListItemAnalyticsData
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.ui.TrackingSubtitle

/**
 * Data binding model for a tracking list bubble.
 *
 * @property itemId The item id for this tracking item.
 * @property shipmentId The shipment id for this tracking item.
 * @property preselectedServicePoint The preselected service point for this tracking item.
 * @property title The value that will be used to represent the shipment.
 * @property subtitle Additional description for the tracking item.
 * @property deliveryLocationSection Delivery location for the delivered tracking item.
 * @property analyticsItemData The analytics data for this tracking item.
 * @property actions The actions that will be displayed for this tracking item.
 */

data class TrackingListBubbleData(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val preselectedServicePoint: String = "",
    val preselectedServicePointId: String? = null,
    val title: String?,
    val subtitle: TrackingSubtitle?,
    val deliveryLocationSection: String? = null,
    val analyticsItemData: TrackingListItemAnalyticsData,
    val actions: List<TrackingAction>,
    val identificationLevelTitleRes: Int? = null,
)
