/*
 * Function object that forwards each item's deviation image state to the view model through the
 * same updateImageMap call that DeliveryImageUpdater uses.
 */
package com.zendeno.tracking.archive

import com.zendeno.data.ItemId
import com.zendeno.tracking.list.v2.utils.DeliveryImageState

internal class DeviationImageUpdater(private val model: TrackingArchiveViewModel) : (ItemId, DeliveryImageState) -> Unit {
  override fun invoke(itemId: ItemId, state: DeliveryImageState) {
    updateDeviationImage(itemId, state)
  }

  fun updateDeviationImage(itemId: ItemId, state: DeliveryImageState) {
    model.updateImageMap(itemId, state)
  }
}
