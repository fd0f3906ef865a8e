/*
 * Builds the confirmation dialog for changing a name. Its message is picked by whether a sender
 * name is known and is pluralised by the number of items other than one. Only the positive button
 * runs confirmClicked; cancel has no listener and just closes the dialog.
 */
package com.zendeno.tracking.details

import android.app.Dialog
import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.common.translations.R as translationsR

fun getChangeNameDialog(
    context: Context,
    itemCount: Int,
    senderName: String?,
    confirmClicked: () -> Unit,
): Dialog =
    MaterialAlertDialogBuilder(context)
        .setTitle(translationsR.string.tracking_details_alert_change_name_title)
        .setMessage(
            @Suppress("USELESS_CAST")
            when {
                // A null or empty sender name selects the unknown-sender plural. itemCount - 1
                // serves as both the plural quantity and the format argument, so 3 items give 2.
                senderName.isNullOrEmpty() -> context.resources.getQuantityString(
                    translationsR.plurals.tracking_details_alert_change_name_description_unknown_sender,
                    itemCount - 1,
                    itemCount - 1
                )
                else -> context.resources.getQuantityString(
                    translationsR.plurals.tracking_details_alert_change_name_description_known_sender,
                    itemCount - 1,
                    itemCount - 1,
                    senderName
                )
            } as CharSequence
        )
        .setPositiveButton(translationsR.string.info_dialog_confirm) { _, _ ->
            confirmClicked()
        }
        .setNegativeButton(translationsR.string.cancel, null)
        .create()
