/*
 * Image loading states for one item; only Images carries data.
 */
package com.zendeno.tracking.list.v2.utils

sealed class DeliveryImageState {
    object Error : DeliveryImageState()

    data class Images(val images: List<String>) : DeliveryImageState()

    object Unauthorized : DeliveryImageState()

    /**
     * Set when a download starts, before Images or Error.
     */
    object Downloading : DeliveryImageState()
}
