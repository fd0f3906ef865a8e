/*
 * Card content holder; every field is optional, so an empty instance is a valid card.
 */
package com.zendeno.tracking.list.v2.data.card

import com.zendeno.tracking.list.v2.utils.DeliveryImageState

data class TrackingListCardData internal constructor(
    val additionalImage: DeliveryImageState? = null,
    val deliveryInfoText: String? = null,
    internal val highlightedInfo: HighlightedInfo? = null,
    val actionInfoText: String? = null,
)
