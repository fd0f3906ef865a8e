/*
 * Builds Material confirmation dialogs for archiving and unarchiving but does not show them, so
 * callers must call show() on the returned Dialog. Both functions share one rule: count == 2
 * selects the one-other message and button label, and any other count selects the many variants,
 * with count - 1 as the format argument. A non-null sender selects the with-sender strings. The
 * positive button runs the supplied callback, and the cancel button has no listener, so it only
 * dismisses.
 */
package app.tracking.dialogs

import android.app.Dialog
import android.content.Context
import com.zendeno.common.translations.R.string as StringIds
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The button label is chosen by count alone, with the same count == 2 test as the message, so the
 * label and the text always agree; sender affects only the message.
 */
fun Context.createArchiveDialog(
    count: Int,
    sender: String?,
    archiveClicked: () -> Unit
): Dialog {
    // Example: count 5 with sender "Shop" gives the many-with-sender text formatted with 4 and
    // "Shop". Count 2 with a null sender gives the one-other-without-sender text, which takes no
    // format arguments.
    return MaterialAlertDialogBuilder(this)
        .setTitle(StringIds.tracking_details_alert_archive_item_title)
        .setMessage(
            if (count == 2 && sender != null)
                getString(StringIds.tracking_details_alert_archive_item_one_other_with_sender, sender)
            else if (count == 2 && sender == null)
                getString(StringIds.tracking_details_alert_archive_item_one_other_without_sender)
            else if (sender != null)
                getString(
                    StringIds.tracking_details_alert_archive_item_many_with_sender,
                    count - 1,
                    sender
                )
            else
                getString(StringIds.tracking_details_alert_archive_item_many_without_sender, count - 1)
        )
        .setPositiveButton(
            if (count == 2)
                StringIds.tracking_details_alert_archive_item_one_other_button
            else
                StringIds.tracking_details_alert_archive_item_many_button
        ) { _, _ -> archiveClicked() }
        .setNegativeButton(StringIds.cancel, null)
        .create()
}

/**
 * Mirrors createArchiveDialog case for case, swapping in the unarchive strings and calling
 * unarchiveClicked on confirm.
 */
fun Context.createUnarchiveDialog(
    count: Int,
    sender: String?,
    unarchiveClicked: () -> Unit
): Dialog {
    return MaterialAlertDialogBuilder(this)
        .setTitle(StringIds.tracking_details_alert_unarchive_item_title)
        .setMessage(
            if (count == 2 && sender != null)
                getString(StringIds.tracking_details_alert_unarchive_item_one_other_with_sender, sender)
            else if (count == 2 && sender == null)
                getString(StringIds.tracking_details_alert_unarchive_item_one_other_without_sender)
            else if (sender != null)
                getString(
                    StringIds.tracking_details_alert_unarchive_item_many_with_sender,
                    count - 1,
                    sender
                )
            else
                getString(StringIds.tracking_details_alert_unarchive_item_many_without_sender, count - 1)
        )
        .setPositiveButton(
            if (count == 2)
                StringIds.tracking_details_alert_unarchive_item_one_other_button
            else
                StringIds.tracking_details_alert_unarchive_item_many_button
        ) { _, _ -> unarchiveClicked() }
        .setNegativeButton(StringIds.cancel, null)
        .create()
}
