/*
 * Zero-argument callback that reports a drop-off location request for the item held by a shipment
 * item view holder.
 */
package app.pickup.handlers

import app.tracking.list.TrackingListViewHolder

internal class ForwardPriceAction(
    private val sysaLor: SysaLor,
    private val holder: TrackingListViewHolder,
) : Function0<Unit> {

    /**
     * Precondition: the holder must be a ShipmentItemViewHolder, or the cast throws
     * ClassCastException.
     */
    fun forwardPrice() = sysaLor.onFindDropOffLocationSelected(
        itemId = (holder as TrackingListViewHolder.ShipmentItemViewHolder).itemId,
    )

    override fun invoke() = forwardPrice()
}
