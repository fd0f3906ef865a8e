/*
 * Builds the confirmation dialog for moving a group of items to the incoming or outgoing
 * direction. The title follows the target direction, while the message and confirm label follow
 * group size and sender name. The dialog is returned unshown.
 */
package com.zendeno.tracking.common.views

import android.app.Dialog
import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.TrackingDirection
import com.zendeno.common.translations.R

fun getChangeDirectionDialog(context: Context, itemCount: Int, senderName: String?, changeToDirection: TrackingDirection, moveClicked: () -> Unit): Dialog {
    return MaterialAlertDialogBuilder(context)
        .setTitle(
            when (changeToDirection) {
                TrackingDirection.Incoming -> R.string.tracking_details_alert_change_direction_to_receiving_title
                TrackingDirection.Outgoing -> R.string.tracking_details_alert_change_direction_to_sending_title
            }
        )
        .setMessage(
            when {
                itemCount == 2 && senderName != null -> context.getString(R.string.tracking_details_alert_change_direction_one_other_with_sender, senderName)
                itemCount == 2 && senderName == null -> context.getString(R.string.tracking_details_alert_change_direction_one_other_without_sender)
                // With itemCount 4 the message shows 3, because the item being acted on is left
                // out of the count.
                senderName != null -> context.getString(R.string.tracking_details_alert_change_direction_many_with_sender, itemCount - 1, senderName)
                else -> context.getString(R.string.tracking_details_alert_change_direction_many_without_sender, itemCount - 1)
            }
        )
        .setPositiveButton(
            if (itemCount == 2) R.string.tracking_details_alert_change_direction_one_other_button
            else R.string.tracking_details_alert_change_direction_many_button
        ) { _, _ -> moveClicked() }
        .setNegativeButton(R.string.cancel, null)
        .create()
}
