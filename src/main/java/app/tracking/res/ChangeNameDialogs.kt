/*
 * Builds a confirmation dialog for changing the receiver name. Its plural message is chosen by
 * whether a sender name is known.
 */
package app.tracking.res

import android.app.Dialog
import android.content.Context
import app.resources2.PluralIds
import app.resources2.StringIds
import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun createChangeNameDialog(
    context: Context,
    receiverNameChangesCount: Int,
    senderName: String?,
    confirmClicked: () -> Unit,
): Dialog = MaterialAlertDialogBuilder(context)
    .setTitle(StringIds.tracking_details_alert_change_name_title)
    .setMessage(
        if (!senderName.isNullOrEmpty())
            context.resources.getQuantityString(
                PluralIds.tracking_details_alert_change_name_description_known_sender,
                receiverNameChangesCount - 1,
                receiverNameChangesCount - 1,
                senderName
            )
        else
            context.resources.getQuantityString(
                PluralIds.tracking_details_alert_change_name_description_unknown_sender,
                receiverNameChangesCount - 1,
                receiverNameChangesCount - 1
            )
    )
    .setPositiveButton(StringIds.info_dialog_confirm) { _, _ -> confirmClicked() }
    .setNegativeButton(StringIds.cancel, null)
    .create()
