package com.zendeno.tracking.archive

import androidx.lifecycle.viewModelScope

import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.list.v2.utils.fetchDeliveryImages

/**
 * Fetches the images of [data] and passes each result to [ImageMapUpdater].
 * @see fetchDeliveryImages
 * @see ImageMapUpdater
 */
internal class FetchDeliveryImagesAction(private val data: TrackingItemData, private val model: TrackingArchiveViewModel) : () -> Unit {
  /**
   * Fetching runs in the view model's scope on its IO dispatcher, so it is cancelled together with
   * the view model.
   */
  override fun invoke() {
    fetchDeliveryImages(data.itemId, model.pelveTraRepository, model.viewModelScope, model.ioDispatcher, ImageMapUpdater(model))
  }
}
