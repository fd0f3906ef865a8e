package com.zendeno.tracking.list.v2.utils

import com.zendeno.data.ItemId
import com.zendeno.pelvetra.PelveTraRepository
import com.zendeno.pelvetra.PelveTraResponse
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.ui.images.createDeliveryAttemptPhotoTrackingAction
import com.zendeno.tracking.common.ui.images.createDeliveryPhotoTrackingAction
import com.zendeno.tracking.list.repository.TrackingItemData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Check if delivery images can be downloaded
 *
 * @param trackingStatus Current tracking status of the parcel
 * @param isDeliveryImageEnabled Whether the delivery image feature is enabled
 */
fun TrackingItemData.deliveryImageRetrievable(
    trackingStatus: TrackingStatus,
    isDeliveryImageEnabled: Boolean
) =
    if (trackingStatus == TrackingStatus.Delivered &&
        isDeliveryImageEnabled &&
        isDeliveryImageAvailable
    ) {
        // Authorized only if the returned actions include ViewDeliveryPhoto.
        if (createDeliveryPhotoTrackingAction(
                isLoggedIn,
                true,
                userSelectedCountry,
                isLevelledUp,
                isOwnedByUser,
                consigneePhoneNumberExists,
                consigneeEmailExists,
                isArchived
            ).contains(TrackingAction.ViewDeliveryPhoto)
        ) {
            DeliveryImageAuthState.Authorized
        } else {
            DeliveryImageAuthState.Unauthorized
        }
    } else {
        // Reached when the parcel is not delivered, the feature is off, or no image is available.
        DeliveryImageAuthState.Unavailable
    }

/**
 * Check if deviation images can be downloaded
 *
 * @param trackingStatus Current tracking status of the parcel
 */
fun TrackingItemData.deviationImageRetrievable(
    trackingStatus: TrackingStatus
) =
    if (trackingStatus == TrackingStatus.AttemptedDeliveryWithPhoto) {
        // Unlike delivery photos, no feature flag or availability check gates this.
        if (createDeliveryAttemptPhotoTrackingAction(
                isLoggedIn,
                true,
                userSelectedCountry,
                isLevelledUp,
                isOwnedByUser,
                consigneePhoneNumberExists,
                consigneeEmailExists,
                isArchived
            ).contains(TrackingAction.ViewDeviationPhoto)
        ) {
            DeliveryImageAuthState.Authorized
        } else {
            DeliveryImageAuthState.Unauthorized
        }
    } else {
        DeliveryImageAuthState.Unavailable
    }

/**
 * Use the images already known to the given [PelveTraRepository], or download them in [scope] when there are none
 */
fun fetchDeliveryImages(
    itemId: ItemId,
    pelveTraRepository: PelveTraRepository,
    scope: CoroutineScope,
    ioDispatcher: CoroutineDispatcher,
    updateImageMap: (ItemId, DeliveryImageState) -> Unit
) {
    // Blocks the calling thread until the repository lookup returns.
    val loadedImages = runBlocking { pelveTraRepository.imagesById(itemId.id) }
    // Images the repository already holds are used directly, with no download.
    if (loadedImages.isNotEmpty()) {
        updateImageMap(itemId, DeliveryImageState.Images(loadedImages))
    } else {
        // The download runs on ioDispatcher within scope, so this function returns before it
        // finishes.
        scope.launch(ioDispatcher) {
            // Downloading is reported before the request so the caller can show progress.
            updateImageMap(itemId, DeliveryImageState.Downloading)
            // Only the first emission is used; an empty flow gives null, which ends as Error.
            val downloadResponse =
                pelveTraRepository.downloadImagesById(itemId.id).firstOrNull()

            if (downloadResponse is PelveTraResponse.Images) {
                updateImageMap(itemId, DeliveryImageState.Images(downloadResponse.images))
            } else {
                updateImageMap(itemId, DeliveryImageState.Error)
            }
        }
    }
}

/**
 * Handle a [DeliveryImageAuthState] and update [updateImageMap] if needed.
 *
 * Always run [fetchImages] when image download is [DeliveryImageAuthState.Authorized]
 */
fun TrackingItemData.handleImageAuthState(
    imageRetrievable: DeliveryImageAuthState,
    fetchImages: () -> Unit,
    updateImageMap: (ItemId, DeliveryImageState) -> Unit
) {
    when (imageRetrievable) {
        // fetchImages decides whether to use repository images or download them.
        DeliveryImageAuthState.Authorized -> fetchImages()
        DeliveryImageAuthState.Unauthorized -> updateImageMap(
            itemId,
            DeliveryImageState.Unauthorized
        )
        else -> {
            // Do nothing if we don't have image available.
        }
    }
}

/**
 * Maps a list of lists from a [Flow] to a flattened [Flow] of [TrackingItemData]s
 */
fun Flow<List<List<TrackingItemData>>>.mapToFlattenedList() =
    flatMapConcat { listOfLists ->
        listOfLists.asFlow().flatMapConcat { list ->
            list.asFlow()
        }
    }
