/*
 * Sealed, parcelable result that always carries a shipment id; only the single-item case also
 * holds an item id.
 */
package com.zendeno.tracking.search.mvp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ElleDorResult : Parcelable {

    abstract val shipmentId: String

    @Parcelize
    data class SingleItemShipment(override val shipmentId: String, val itemId: String) : ElleDorResult()

    @Parcelize
    data class MultiItemShipment(override val shipmentId: String) : ElleDorResult()
}
