/*
 * Builds a TrackingDetails settings section from one tracking item and a set of click callbacks.
 * Each possible button is computed on its own and is null when it does not apply. The remaining
 * buttons are collected in a fixed order: share, change direction, mark or unmark delivered,
 * archive or unarchive, then delete.
 */
package app.tracking.mapping

import app.di.Direction
import app.resources2.StringIds
import app.tracking.details.TrackingDetailsItem
import app.tracking3.TrackingStatus
import com.zendeno.common.views.ColorResIds
import com.zendeno.common.views.DrawableIds
import tracking.details2.SectionContent
import tracking.details2.TrackingDetails

private typealias Button = SectionContent.SettingsButton

public abstract class ActionMenus {
    public companion object {

        @Suppress("LongParameterList")
        @JvmStatic
        public fun buildActionMenu(
            item: TrackingDetailsItem,
            removeClicked: () -> Unit,
            archiveClicked: () -> Unit,
            unarchiveClicked: () -> Unit,
            markAsDelivered: (Boolean) -> Unit,
            changeDirectionClicked: (Direction) -> Unit,
            shareClicked: () -> Unit,
            showShare: Boolean,
        ): TrackingDetails.SettingsSection {
            // takeIf turns the button into null when showShare is false, which drops it from the
            // section.
            val shareButton = Button(
                text = StringIds.tracking_list_long_press_dialog_share,
                icon = DrawableIds.ic_share,
                color = ColorResIds.contentAccent,
                onClick = shareClicked,
            ).takeIf { showShare }

            // The button offers the opposite direction; for example, an Incoming item's button
            // calls changeDirectionClicked(Direction.Outgoing). Archived items, and any direction
            // other than these two, get no button.
            val changeDirectionButton = when {
                !item.isArchived && item.direction == Direction.Incoming -> {
                    Button(
                        text = StringIds.tracking_details_settings_change_direction_to_sent,
                        icon = DrawableIds.ic_undo,
                        color = ColorResIds.contentAccent,
                        onClick = { changeDirectionClicked(Direction.Outgoing) },
                    )
                }
                !item.isArchived && item.direction == Direction.Outgoing -> {
                    Button(
                        text = StringIds.tracking_details_settings_change_direction_to_receiving,
                        icon = DrawableIds.ic_undo,
                        color = ColorResIds.contentAccent,
                        onClick = { changeDirectionClicked(Direction.Incoming) },
                    )
                }
                else -> null
            }

            // The click passes the negation of the manual flag, so the button toggles it. The
            // button is hidden only when the status is Delivered and the item was not marked
            // manually. A Delivered item that was marked manually still shows the unmark button.
            val markAsDeliveredButton = Button(
                text = if (item.isManuallyMarkedAsDelivered) {
                    StringIds.tracking_details_settings_unmark_as_delivered
                } else {
                    StringIds.tracking_details_settings_mark_as_delivered
                },
                icon = if (item.isManuallyMarkedAsDelivered) {
                    DrawableIds.ic_check_circle_off
                } else {
                    DrawableIds.ic_check_circle
                },
                color = ColorResIds.contentAccent,
                onClick = { markAsDelivered(!item.isManuallyMarkedAsDelivered) },
            ).takeIf { item.status != TrackingStatus.Delivered || item.isManuallyMarkedAsDelivered }

            // Archived items offer unarchive unless they were archived automatically, in which
            // case no archive-related button appears. Items that are not archived always get
            // archive.
            val archiveButton = if (item.isArchived) {
                Button(
                    text = StringIds.general_unarchive_action,
                    icon = DrawableIds.ic_unarchive,
                    color = ColorResIds.contentAccent,
                    onClick = unarchiveClicked,
                ).takeUnless { item.isHasBeenAutoArchived }
            } else {
                Button(
                    text = StringIds.general_archive_action,
                    icon = DrawableIds.ic_archive,
                    color = ColorResIds.contentAccent,
                    onClick = archiveClicked,
                )
            }

            // Delete is always present and is the only button using the alert colour.
            val deleteButton = Button(
                text = StringIds.general_delete_action,
                icon = DrawableIds.ic_trashcan,
                color = ColorResIds.contentAlert,
                onClick = removeClicked,
            )

            // listOfNotNull drops the buttons computed as null and keeps the remaining ones in the
            // order listed.
            return TrackingDetails.SettingsSection(
                items = listOfNotNull(
                    shareButton,
                    changeDirectionButton,
                    markAsDeliveredButton,
                    archiveButton,
                    deleteButton,
                ),
            )
        }
    }
}
