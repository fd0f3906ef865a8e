/*
 * Pairs an item id with a parcel action for a revoke request.
 */
package app.parcel.api

import com.zendeno.data.ItemId

data class ObletiaIamRevokeRequest(
    val itemId: ItemId,
    val parcelAction: ParcelAction,
)
