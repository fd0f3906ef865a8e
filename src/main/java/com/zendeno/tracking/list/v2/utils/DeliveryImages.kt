/*
 * Holds each item's current image loading state, keyed by its ItemId.
 */
package com.zendeno.tracking.list.v2.utils

import com.zendeno.data.ItemId

data class DeliveryImages(val images: Map<ItemId, DeliveryImageState>)
