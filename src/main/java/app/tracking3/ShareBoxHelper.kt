/*
 * Maps share-box error types to string resource ids, and keeps a private list of tracking statuses
 * grouped as closed.
 */
package app.tracking3

import app.resources2.StringIds

object ShareBoxHelper
{
    // The when has no else, so every ShareBoxErrorType needs its own branch here. The result is a
    // resource id, not resolved text.
    fun errorMessage(type: ShareBoxErrorType): Int =
        when (type)
        {
            ShareBoxErrorType.Login -> StringIds.error_tracking_share_box_login_message
            ShareBoxErrorType.Register -> StringIds.error_tracking_share_box_register_message
            ShareBoxErrorType.NotOwned -> StringIds.error_tracking_share_box_not_owned_message
        }

    private val closedStatuses: List<TrackingStatus> = listOf(
            TrackingStatus.WaitingForInformation,
            TrackingStatus.Delivered,
            TrackingStatus.AttemptedDeliveryWithPhoto,
            TrackingStatus.Stopped,
            TrackingStatus.Returned,
            TrackingStatus.PickupBooked,
            TrackingStatus.CustomsInvoiceFinalizing,
            TrackingStatus.CustomsInvoiceRejected,
            TrackingStatus.NotYetSent,
            TrackingStatus.DroppedOffSend)
}
