/*
 * Builds an unshown Material dialog that confirms a change of direction; its title is chosen by
 * the target Direction. The message and button follow the same pattern as the archive dialogs:
 * count == 2 picks the one-other variants, and other counts pick the many variants formatted with
 * count - 1. A non-null sender selects the with-sender text. Confirming runs moveClicked, and
 * cancel only dismisses.
 */
package app.tracking.dialogs

import android.app.Dialog
import android.content.Context
import app.di.Direction
import com.zendeno.common.translations.R.string as StringIds
import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun Context.createChangeDirectionDialog(
    count: Int,
    sender: String?,
    changeToDirection: Direction,
    moveClicked: () -> Unit
): Dialog {
    // Example: count 4 with a null sender gives the many-without-sender message formatted with 3
    // and the many button label.
    return MaterialAlertDialogBuilder(this)
        .setTitle(
            when (changeToDirection) {
                // This when is used as a value, so it must cover every Direction. A new Direction
                // constant stops compilation until a title is added here.
                Direction.Incoming -> StringIds.tracking_details_alert_change_direction_to_receiving_title
                Direction.Outgoing -> StringIds.tracking_details_alert_change_direction_to_sending_title
            }
        )
        .setMessage(
            if (count == 2 && sender != null)
                getString(
                    StringIds.tracking_details_alert_change_direction_one_other_with_sender,
                    sender
                )
            else if (count == 2 && sender == null)
                getString(StringIds.tracking_details_alert_change_direction_one_other_without_sender)
            else if (sender != null)
                getString(
                    StringIds.tracking_details_alert_change_direction_many_with_sender,
                    count - 1,
                    sender
                )
            else
                getString(
                    StringIds.tracking_details_alert_change_direction_many_without_sender,
                    count - 1
                )
        )
        .setPositiveButton(
            if (count == 2)
                StringIds.tracking_details_alert_change_direction_one_other_button
            else
                StringIds.tracking_details_alert_change_direction_many_button
        ) { _, _ -> moveClicked() }
        .setNegativeButton(StringIds.cancel, null)
        .create()
}
