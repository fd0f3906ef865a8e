/*
 * Zero-argument callback that reports a drop-off location request for the item held by a tracking
 * item view holder.
 */
package app.pickup.handlers

import app.tracking.list.TrackingListViewHolder

internal class ForwardResultAction(
    private val sysaLor: SysaLor,
    private val holder: TrackingListViewHolder,
) : Function0<Unit> {

    /**
     * Precondition: the holder must be a TrackingItemViewHolder, or the cast throws
     * ClassCastException.
     */
    fun forwardResult() = sysaLor.onFindDropOffLocationSelected(
        itemId = (holder as TrackingListViewHolder.TrackingItemViewHolder).itemId,
    )

    override fun invoke() = forwardResult()
}
