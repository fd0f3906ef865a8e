/*
 * Defines one-off delivery-update events: opening the photo view for a deviation item, or an
 * image-access dialog of a given sheet type.
 */
package com.zendeno.tracking.details.fragment.deliveryUpdates

import com.zendeno.data.DeliveryPhotoBottomSheetType
import com.zendeno.data.ItemId

sealed class DeliveryUpdatesEvent {
    data class OpenDeviationPhotoView(val itemId: ItemId) : DeliveryUpdatesEvent()
    data class OpenDeliveryImageAccessDialog(val type: DeliveryPhotoBottomSheetType) : DeliveryUpdatesEvent()
}
