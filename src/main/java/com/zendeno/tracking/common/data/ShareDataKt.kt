/*
 * Defines a fixed list of tracking statuses, and maps each ShareCodeError value to a string
 * resource id from the translations module.
 */
@file:JvmName("ShareDataKt")

package com.zendeno.tracking.common.data

import com.zendeno.common.translations.R

val shouldHideShareButtonForStatuses: List<TrackingStatus> = listOf(
    TrackingStatus.WaitingForInformation,
    TrackingStatus.Delivered,
    TrackingStatus.AttemptedDeliveryWithPhoto,
    TrackingStatus.Stopped,
    TrackingStatus.Returned,
    TrackingStatus.PickupBooked,
    TrackingStatus.CustomsInvoiceFinalizing,
    TrackingStatus.CustomsInvoiceRejected,
    TrackingStatus.NotYetSent,
    TrackingStatus.DroppedOffSend,
)

/**
 * The when has no else branch, so a new ShareCodeError case will not compile until it gets a
 * resource here.
 */
val ShareCodeError.message: Int
    get() = when (this) {
        ShareCodeError.Login -> R.string.error_tracking_share_box_login_message
        ShareCodeError.Register -> R.string.error_tracking_share_box_register_message
        ShareCodeError.NotOwned -> R.string.error_tracking_share_box_not_owned_message
    }
