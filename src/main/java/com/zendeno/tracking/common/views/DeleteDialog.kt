/*
 * Builds the delete confirmation dialog, with a pluralised title and a message chosen by group
 * size and optional sender name; Delete runs the callback and Cancel only dismisses.
 */
package com.zendeno.tracking.common.views

import android.app.Dialog
import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.common.translations.R

fun getDeleteDialog(context: Context, itemCount: Int, senderName: String? = null, onDeleteClicked: () -> Unit): Dialog {
    return MaterialAlertDialogBuilder(context)
        .setTitle(context.resources.getQuantityString(R.plurals.tracking_list_alert_delete_item_title, itemCount, itemCount))
        .setMessage(
            when {
                // A single item uses the plural resource, so the one-item case never reaches the
                // itemCount - 1 text used below.
                itemCount == 1 -> context.resources.getQuantityString(R.plurals.tracking_list_alert_delete_item, itemCount, itemCount)
                itemCount == 2 && senderName != null -> context.getString(R.string.tracking_details_alert_delete_item_one_other_with_sender, senderName)
                itemCount == 2 && senderName == null -> context.getString(R.string.tracking_details_alert_delete_item_one_other_without_sender)
                // From three items on, the count shown excludes the current item; for example,
                // itemCount 3 shows 2.
                senderName != null -> context.getString(R.string.tracking_details_alert_delete_item_many_with_sender, itemCount - 1, senderName)
                else -> context.getString(R.string.tracking_details_alert_delete_item_many_without_sender, itemCount - 1)
            }
        )
        .setPositiveButton(R.string.delete) { _, _ -> onDeleteClicked() }
        .setNegativeButton(R.string.cancel, null)
        .create()
}
