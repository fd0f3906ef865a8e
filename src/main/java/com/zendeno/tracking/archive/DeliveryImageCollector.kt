package com.zendeno.tracking.archive

import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggles
import com.zendeno.tracking.list.recyclerview.resolvedTrackingStatus
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.list.v2.utils.deliveryImageRetrievable
import com.zendeno.tracking.list.v2.utils.deviationImageRetrievable
import com.zendeno.tracking.list.v2.utils.handleImageAuthState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

internal class DeliveryImageCollector(private val model: TrackingArchiveViewModel) : FlowCollector<TrackingItemData> {
  override suspend fun emit(value: TrackingItemData) {
    collectImages(value)
  }

  /**
   * Runs once per emitted item; both image kinds are checked on every emission.
   */
  suspend fun collectImages(data: TrackingItemData) {
    // Shared fetch action for both image kinds.
    val fetchDeliveryImagesAction = FetchDeliveryImagesAction(data, model)

    // A null argument is passed when resolving status, and both retrievability checks get this
    // same status.
    val trackingStatus = data.resolvedTrackingStatus(null)

    /**
     * Takes the first emitted [FeatureToggles];
     *  delivery images count as disabled when none is emitted.
     */
    val featureToggles = model.featureToggleRepository.featureTogglesFlow.firstOrNull()

    /**
     * Handles the delivery image of [data] when it is retrievable
     *  and [FeatureToggles.isDeliveryImageEnabled] is `true`.
     */
    data.handleImageAuthState(
      imageRetrievable = data.deliveryImageRetrievable(trackingStatus, featureToggles?.isDeliveryImageEnabled ?: false),
      fetchImages = fetchDeliveryImagesAction,
      updateImageMap = DeliveryImageUpdater(model),
    )

    /**
     * Handles the deviation image of [data] when it is retrievable.
     */
    data.handleImageAuthState(
      imageRetrievable = data.deviationImageRetrievable(trackingStatus),
      fetchImages = fetchDeliveryImagesAction,
      updateImageMap = DeviationImageUpdater(model),
    )
  }
}
