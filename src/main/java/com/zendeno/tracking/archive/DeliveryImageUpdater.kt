/*
 * Function object that forwards each item's delivery image state to the view model's image map;
 * DeliveryImageCollector passes it to handleImageAuthState as updateImageMap.
 */
package com.zendeno.tracking.archive

import com.zendeno.data.ItemId
import com.zendeno.tracking.list.v2.utils.DeliveryImageState

internal class DeliveryImageUpdater(private val model: TrackingArchiveViewModel) : (ItemId, DeliveryImageState) -> Unit {
  override fun invoke(itemId: ItemId, state: DeliveryImageState) {
    updateDeliveryImage(itemId, state)
  }

  fun updateDeliveryImage(itemId: ItemId, state: DeliveryImageState) {
    model.updateImageMap(itemId, state)
  }
}
