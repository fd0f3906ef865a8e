/*
 * Builds the archive and unarchive confirmation dialogs for a group of items that includes the
 * item being acted on. Message and button text depend on group size and on whether a sender name
 * is known. Each returns a dialog that is created but not shown, so the caller must call show().
 */
package com.zendeno.tracking.common.views

import android.app.Dialog
import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.common.translations.R

/**
 * itemCount includes the current item, so 2 means exactly one other item; any other value takes
 * the many-item branches and the many-item button label.
 */
fun getArchiveDialog(context: Context, itemCount: Int, senderName: String?, archiveClicked: () -> Unit): Dialog {
    return MaterialAlertDialogBuilder(context)
        .setTitle(R.string.tracking_details_alert_archive_item_title)
        .setMessage(
            when {
                // The sender checks only choose between string variants, so a null name never
                // reaches the formatted text.
                itemCount == 2 && senderName != null -> context.getString(R.string.tracking_details_alert_archive_item_one_other_with_sender, senderName)
                itemCount == 2 && senderName == null -> context.getString(R.string.tracking_details_alert_archive_item_one_other_without_sender)
                // Passes itemCount - 1 so the message counts only the other items; for example,
                // itemCount 5 with a sender shows 4 and the sender name.
                senderName != null -> context.getString(R.string.tracking_details_alert_archive_item_many_with_sender, itemCount - 1, senderName)
                else -> context.getString(R.string.tracking_details_alert_archive_item_many_without_sender, itemCount - 1)
            }
        )
        .setPositiveButton(
            if (itemCount == 2) R.string.tracking_details_alert_archive_item_one_other_button
            else R.string.tracking_details_alert_archive_item_many_button
        ) { _, _ -> archiveClicked() }
        .setNegativeButton(R.string.cancel, null)
        .create()
}

/**
 * Mirrors getArchiveDialog branch for branch, using the unarchive strings and calling
 * unarchiveClicked on confirm.
 */
fun getUnarchiveDialog(context: Context, itemCount: Int, senderName: String?, unarchiveClicked: () -> Unit): Dialog {
    return MaterialAlertDialogBuilder(context)
        .setTitle(R.string.tracking_details_alert_unarchive_item_title)
        .setMessage(
            when {
                itemCount == 2 && senderName != null -> context.getString(R.string.tracking_details_alert_unarchive_item_one_other_with_sender, senderName)
                itemCount == 2 && senderName == null -> context.getString(R.string.tracking_details_alert_unarchive_item_one_other_without_sender)
                senderName != null -> context.getString(R.string.tracking_details_alert_unarchive_item_many_with_sender, itemCount - 1, senderName)
                else -> context.getString(R.string.tracking_details_alert_unarchive_item_many_without_sender, itemCount - 1)
            }
        )
        .setPositiveButton(
            if (itemCount == 2) R.string.tracking_details_alert_unarchive_item_one_other_button
            else R.string.tracking_details_alert_unarchive_item_many_button
        ) { _, _ -> unarchiveClicked() }
        .setNegativeButton(R.string.cancel, null)
        .create()
}
