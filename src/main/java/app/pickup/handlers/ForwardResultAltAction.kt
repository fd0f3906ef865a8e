/*
 * Zero-argument callback that reports a drop-off location request for the item held by a shipment
 * header view holder.
 */
package app.pickup.handlers

import app.tracking.list.TrackingListViewHolder

internal class ForwardResultAltAction(
    private val sysaLor: SysaLor,
    private val holder: TrackingListViewHolder,
) : Function0<Unit> {

    /**
     * Precondition: the holder must be a ShipmentHeaderViewHolder, or the cast throws
     * ClassCastException.
     */
    fun forwardAltResult() = sysaLor.onFindDropOffLocationSelected(
        itemId = (holder as TrackingListViewHolder.ShipmentHeaderViewHolder).itemId,
    )

    override fun invoke() = forwardAltResult()
}
