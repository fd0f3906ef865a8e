/*
 * Builds unshown Material dialogs for changing delivery, return or pickup options. Both functions
 * map DeliveryDialogType to a title the same way and share one confirm label, but they word the
 * message differently. The details variant counts the other items as count - 1 and has a two-item
 * case. The list variant formats count unchanged and has no two-item case. In both, splitShipment
 * outranks count, a null sender selects the without-sender strings, confirming runs changeClicked,
 * and cancel only dismisses.
 */
package app.tracking.dialogs

import android.app.Dialog
import android.content.Context
import app.resources2.StringIds
import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun Context.createDeliveryOptionDialog(
    count: Int,
    sender: String?,
    dialogType: DeliveryDialogType,
    splitShipment: Boolean,
    changeClicked: () -> Unit
): Dialog {
    // Branch order matters in the message: a split shipment always gets its own text, so count is
    // read only when splitShipment is false. Example: count 3, sender "Shop" and no split give the
    // many-with-sender text formatted with 2 and "Shop", while count 2 gives the one-other text.
    return MaterialAlertDialogBuilder(this)
        .setTitle(
            when (dialogType) {
                // This when is exhaustive with no else branch, so adding a DeliveryDialogType
                // fails to compile until it gets a title here.
                DeliveryDialogType.SelectDeliveryOption ->
                    StringIds.tracking_details_alert_select_delivery_option_title

                DeliveryDialogType.ChangeDelivery ->
                    StringIds.tracking_details_alert_change_delivery_option_title

                DeliveryDialogType.SelectReturnOption ->
                    StringIds.tracking_details_alert_select_return_option_title

                DeliveryDialogType.BookPickup ->
                    StringIds.tracking_details_alert_book_pickup_title

                DeliveryDialogType.ChangePickup ->
                    StringIds.tracking_details_alert_change_pickup_title
            }
        )
        .setMessage(
            if (splitShipment && sender != null)
                getString(
                    StringIds.tracking_details_alert_change_delivery_split_shipment_with_sender,
                    sender
                )
            else if (splitShipment && sender == null)
                getString(StringIds.tracking_details_alert_change_delivery_split_shipment_without_sender)
            else if (count == 2 && sender != null)
                getString(
                    StringIds.tracking_details_alert_change_delivery_one_other_with_sender,
                    sender
                )
            else if (count == 2 && sender == null)
                getString(StringIds.tracking_details_alert_change_delivery_one_other_without_sender)
            else if (sender != null)
                getString(
                    StringIds.tracking_details_alert_change_delivery_many_with_sender,
                    count - 1,
                    sender
                )
            else
                getString(
                    StringIds.tracking_details_alert_change_delivery_many_without_sender,
                    count - 1
                )
        )
        .setPositiveButton(StringIds.tracking_details_alert_change_delivery_button) { _, _ ->
            changeClicked()
        }
        .setNegativeButton(StringIds.cancel, null)
        .create()
}

/**
 * Shares the title mapping and confirm label with createDeliveryOptionDialog, but draws its
 * message from the tracking_list strings.
 */
fun Context.createListChangeDeliveryDialog(
    count: Int,
    sender: String?,
    dialogType: DeliveryDialogType,
    splitShipment: Boolean,
    changeClicked: () -> Unit
): Dialog {
    // In the message, count is passed unchanged: with count 3, no split and no sender, the
    // many-without-sender text is formatted with 3, not with 2 as in the details variant. Count 2
    // also falls to the many strings.
    return MaterialAlertDialogBuilder(this)
        .setTitle(
            when (dialogType) {
                DeliveryDialogType.SelectDeliveryOption ->
                    StringIds.tracking_details_alert_select_delivery_option_title

                DeliveryDialogType.ChangeDelivery ->
                    StringIds.tracking_details_alert_change_delivery_option_title

                DeliveryDialogType.SelectReturnOption ->
                    StringIds.tracking_details_alert_select_return_option_title

                DeliveryDialogType.BookPickup ->
                    StringIds.tracking_details_alert_book_pickup_title

                DeliveryDialogType.ChangePickup ->
                    StringIds.tracking_details_alert_change_pickup_title
            }
        )
        .setMessage(
            if (splitShipment && sender != null)
                getString(
                    StringIds.tracking_list_alert_change_delivery_split_shipment_with_sender,
                    sender
                )
            else if (splitShipment && sender == null)
                getString(StringIds.tracking_list_alert_change_delivery_split_shipment_without_sender)
            else if (sender != null)
                getString(
                    StringIds.tracking_list_alert_change_delivery_many_with_sender,
                    count,
                    sender
                )
            else
                getString(
                    StringIds.tracking_list_alert_change_delivery_many_without_sender,
                    count
                )
        )
        .setPositiveButton(StringIds.tracking_details_alert_change_delivery_button) { _, _ ->
            changeClicked()
        }
        .setNegativeButton(StringIds.cancel, null)
        .create()
}
