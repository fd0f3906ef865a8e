/*
 * Builds an unshown Material dialog that confirms deletion. The plural title is picked and
 * formatted by count itself, and the message treats a single item separately from the one-other
 * and many cases. Confirming runs onDeleteClicked, and cancel only dismisses.
 */
package app.tracking.dialogs

import android.app.Dialog
import android.content.Context
import com.zendeno.common.translations.R.plurals as PluralIds
import com.zendeno.common.translations.R.string as StringIds
import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun Context.createDeleteDialog(
    count: Int,
    sender: String? = null,
    onDeleteClicked: () -> Unit
): Dialog {
    return MaterialAlertDialogBuilder(this)
        .setTitle(
            resources.getQuantityString(
                PluralIds.tracking_list_alert_delete_item_title,
                count,
                count
            )
        )
        .setMessage(
            if (count == 1) {
                // Count 1 uses the plural message and ignores sender, because this test comes
                // before any sender check; count is both the quantity and the format argument.
                resources.getQuantityString(PluralIds.tracking_list_alert_delete_item, count, count)
            } else if (count == 2 && sender != null) {
                getString(StringIds.tracking_details_alert_delete_item_one_other_with_sender, sender)
            } else if (count == 2 && sender == null) {
                getString(StringIds.tracking_details_alert_delete_item_one_other_without_sender)
            } else if (sender != null) {
                // Example: count 4 with a sender formats the many text with 3 and that sender.
                getString(StringIds.tracking_details_alert_delete_item_many_with_sender, count - 1, sender)
            } else {
                getString(StringIds.tracking_details_alert_delete_item_many_without_sender, count - 1)
            }
        )
        .setPositiveButton(StringIds.delete) { _, _ -> onDeleteClicked() }
        .setNegativeButton(StringIds.cancel, null)
        .create()
}
