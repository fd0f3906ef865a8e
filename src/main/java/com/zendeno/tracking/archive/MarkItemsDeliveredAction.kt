package com.zendeno.tracking.archive

import com.zendeno.tracking.list.repository.TrackingItemData

internal class MarkItemsDeliveredAction(
  private val items: List<TrackingItemData>,
  private val viewModel: TrackingArchiveViewModel,
  private val delivered: Boolean,
) {

  /**
   * Marks every item in [items] as delivered or not, as [delivered] says.
   */
  suspend operator fun invoke() {
    // Items are updated one by one in order; if one call throws, the items after it are left
    // unchanged.
    items.forEach { item ->
      viewModel.trackingUserDataRepository.markItemAsDelivered(item.itemId, delivered)
    }
  }
}
