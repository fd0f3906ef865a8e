package com.zendeno.tracking.archive

import com.zendeno.data.ItemId
import com.zendeno.tracking.list.v2.utils.DeliveryImageState

/**
 * Forwards each fetched image state to the view model's image map.
 * @see TrackingArchiveViewModel.updateImageMap
 */
internal class ImageMapUpdater(private val model: TrackingArchiveViewModel) : (ItemId, DeliveryImageState) -> Unit {
  /**
   * Function-typed so it can be handed to fetchDeliveryImages as the callback for each result.
   */
  override fun invoke(itemId: ItemId, deliveryImageState: DeliveryImageState) {
    updateImage(itemId, deliveryImageState)
  }

  /**
   * Every result for an item goes through this one path into the view model.
   */
  fun updateImage(itemId: ItemId, deliveryImageState: DeliveryImageState) {
    model.updateImageMap(itemId, deliveryImageState)
  }

}
