/*
 * Builds the confirmation dialogs shown before changing a delivery, return or pickup choice, with
 * one variant for the tracking details screen and one for the tracking list. Both map
 * DeliveryOptionDialogType to the same titles and share one confirm label; they differ only in how
 * the message counts items. Each returns an unshown dialog whose confirm button runs changeClicked
 * and whose Cancel button only dismisses it.
 */
package com.zendeno.tracking.common.views

import android.app.Dialog
import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.common.translations.R

// region Tracking Details

fun getTrackingDetailsDeliveryOptionDialog(
    context: Context,
    itemCount: Int,
    senderName: String?,
    dialogType: DeliveryOptionDialogType,
    isSplitShipment: Boolean,
    changeClicked: () -> Unit
): Dialog {
    // Only the title depends on dialogType; the message and confirm label are the same for all
    // five types.
    return MaterialAlertDialogBuilder(context)
        .setTitle(
            when (dialogType) {
                // Every DeliveryOptionDialogType value needs a branch here and in the list
                // variant, since the when yields the title resource.
                DeliveryOptionDialogType.SelectDeliveryOption -> R.string.tracking_details_alert_select_delivery_option_title
                DeliveryOptionDialogType.ChangeDelivery -> R.string.tracking_details_alert_change_delivery_option_title
                DeliveryOptionDialogType.SelectReturnOption -> R.string.tracking_details_alert_select_return_option_title
                DeliveryOptionDialogType.BookPickup -> R.string.tracking_details_alert_book_pickup_title
                DeliveryOptionDialogType.ChangePickup -> R.string.tracking_details_alert_change_pickup_title
            }
        )
        .setMessage(
            when {
                // Split shipment is checked first, so it overrides the count: a split shipment
                // with itemCount 2 still gets the split-shipment text.
                isSplitShipment && senderName != null -> context.getString(R.string.tracking_details_alert_change_delivery_split_shipment_with_sender, senderName)
                isSplitShipment && senderName == null -> context.getString(R.string.tracking_details_alert_change_delivery_split_shipment_without_sender)
                itemCount == 2 && senderName != null -> context.getString(R.string.tracking_details_alert_change_delivery_one_other_with_sender, senderName)
                itemCount == 2 && senderName == null -> context.getString(R.string.tracking_details_alert_change_delivery_one_other_without_sender)
                // Here itemCount includes the current item, so 3 items show 2 in the message.
                senderName != null -> context.getString(R.string.tracking_details_alert_change_delivery_many_with_sender, itemCount - 1, senderName)
                else -> context.getString(R.string.tracking_details_alert_change_delivery_many_without_sender, itemCount - 1)
            }
        )
        .setPositiveButton(R.string.tracking_details_alert_change_delivery_button) { _, _ -> changeClicked() }
        .setNegativeButton(R.string.cancel, null)
        .create()
}

// endregion

// region Tracking List

fun getTrackingListDeliveryOptionDialog(
    context: Context,
    itemCount: Int,
    senderName: String?,
    dialogType: DeliveryOptionDialogType,
    isSplitShipment: Boolean,
    changeClicked: () -> Unit
): Dialog {
    // Unlike the details variant, there is no itemCount == 2 case and the full itemCount is
    // passed; for example, 3 selected items show 3.
    return MaterialAlertDialogBuilder(context)
        .setTitle(
            when (dialogType) {
                DeliveryOptionDialogType.SelectDeliveryOption -> R.string.tracking_details_alert_select_delivery_option_title
                DeliveryOptionDialogType.ChangeDelivery -> R.string.tracking_details_alert_change_delivery_option_title
                DeliveryOptionDialogType.SelectReturnOption -> R.string.tracking_details_alert_select_return_option_title
                DeliveryOptionDialogType.BookPickup -> R.string.tracking_details_alert_book_pickup_title
                DeliveryOptionDialogType.ChangePickup -> R.string.tracking_details_alert_change_pickup_title
            }
        )
        .setMessage(
            when {
                // Split shipment again takes precedence over the count, using list-specific
                // strings.
                isSplitShipment && senderName != null -> context.getString(R.string.tracking_list_alert_change_delivery_split_shipment_with_sender, senderName)
                isSplitShipment && senderName == null -> context.getString(R.string.tracking_list_alert_change_delivery_split_shipment_without_sender)
                // The sender name only picks the with-sender string; the count shown is the same
                // either way.
                senderName != null -> context.getString(R.string.tracking_list_alert_change_delivery_many_with_sender, itemCount, senderName)
                else -> context.getString(R.string.tracking_list_alert_change_delivery_many_without_sender, itemCount)
            }
        )
        .setPositiveButton(R.string.tracking_details_alert_change_delivery_button) { _, _ -> changeClicked() }
        .setNegativeButton(R.string.cancel, null)
        .create()
}

// endregion
