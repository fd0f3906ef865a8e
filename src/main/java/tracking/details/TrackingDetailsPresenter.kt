/*
 * Connects a tracking details screen to its model and builds the long-press quick action menu for
 * a shipment. When started, it launches coroutines on the presenter scope that show the content
 * and forward model flow emissions to the view. The menu is built from a QuickActionData snapshot.
 * Each menu callback goes through a private helper that either calls the model at once or first
 * asks the view for a confirmation dialog, and every model write runs in a newly launched
 * coroutine.
 */
package tracking.details

import android.graphics.Rect
import app.analytics2.TrackingAction
import app.analytics2.TrackingAnalytics
import app.di.Direction
import app.resources2.StringIds
import app.tracking3.QuickActionData
import app.ui.compose.QuickAction
import com.zendeno.common.views.ColorResIds
import com.zendeno.common.views.DrawableIds
import kotlinx.coroutines.launch
import logging.ErrorLogger
import presenter.Presenter
import presenter.scope

class TrackingDetailsPresenter(model: TrackingDetailsModel) :
    Presenter<TrackingDetailsModel, TrackingDetailsView>(model), TrackingDetailsActions {

    override fun onStarted() {
        super.onStarted()
        // Each collect gets its own launch because collect suspends while the flow is active, so
        // collectors placed one after another in one coroutine would never start the later ones.
        scope.launch {
            view.showContent()
        }
        scope.launch {
            model.flagChanges().collect { markedDelivered ->
                if (markedDelivered) {
                    // Only true emissions reach the view; a false value hides nothing here.
                    view.showDeliveredInfo()
                }
            }
        }
        scope.launch {
            model.itemIdChanges().collect { itemId ->
                view.showItemDetails(itemId.id)
            }
        }
    }

    override fun showDetails() {
        model.openDetails()
    }

    override fun showQuickActions(
        data: QuickActionData,
        anchorRect: Rect,
        onShareClicked: () -> Unit,
        onDelete: (() -> Unit)?,
        onArchive: (() -> Unit)?,
    ) {
        ErrorLogger.i("Age restrictions: showQuickActionMenu shipmentId=${data.shipmentId} isSharingEnabled=${data.isSharingEnabled}")
        // The list is built inside the coroutine and handed to the view only once it is complete.
        scope.launch {
            // Entries whose condition does not hold are left out of the menu
            val quickActions = listOfNotNull(
                QuickAction(iconRes = DrawableIds.ic_share, titleRes = StringIds.tracking_list_long_press_dialog_share, onClick = onShareClicked)
                    .takeIf { !data.isArchived && data.isSharingEnabled },
                QuickAction(
                    iconRes = DrawableIds.ic_undo,
                    titleRes = if (data.direction == Direction.Incoming) {
                        // The title offers the opposite of the current direction, so an incoming
                        // shipment offers a switch to sending.
                        StringIds.tracking_details_alert_change_direction_to_sending_title
                    } else {
                        StringIds.tracking_details_alert_change_direction_to_receiving_title
                    },
                    onClick = {
                        TrackingAnalytics.trackQuickMenu(TrackingAction.Move)
                        changeDirection(data)
                    },
                ).takeIf { !data.isArchived },
                QuickAction(
                    iconRes = DrawableIds.ic_check_circle,
                    titleRes = StringIds.tracking_details_settings_mark_as_delivered,
                    onClick = { TrackingAnalytics.trackQuickMenu(TrackingAction.MarkAsDelivered); setDelivered(data, true) }
                ).takeIf { data.notMarkedItemIds.isNotEmpty() },
                QuickAction(
                    iconRes = DrawableIds.ic_check_circle_off,
                    titleRes = StringIds.tracking_details_settings_unmark_as_delivered,
                    onClick = { TrackingAnalytics.trackQuickMenu(TrackingAction.UnMarkAsDelivered); setDelivered(data, false) }
                ).takeIf { data.markedItemIds.isNotEmpty() },
                QuickAction(
                    iconRes = if (data.isArchived) DrawableIds.ic_unarchive else DrawableIds.ic_archive,
                    titleRes = if (data.isArchived) StringIds.general_unarchive_action else StringIds.general_archive_action,
                    onClick = {
                        TrackingAnalytics.trackQuickMenu(if (data.isArchived) TrackingAction.UnArchive else TrackingAction.Archive)
                        if (onArchive != null) {
                            // A caller-supplied onArchive replaces the default model write, but
                            // only when archiving; an archived shipment is unarchived directly and
                            // this callback is ignored.
                            archiveShipment(data, onArchive)
                        } else {
                            archiveShipment(data)
                        }
                    }
                ),
                QuickAction(
                    iconRes = DrawableIds.ic_trashcan,
                    titleRes = StringIds.delete,
                    textColor = ColorResIds.contentAlert,
                    tintColor = ColorResIds.contentAlert,
                    onClick = {
                        TrackingAnalytics.trackQuickMenu(TrackingAction.Remove)
                        if (onDelete != null) {
                            // With onDelete given, confirming the dialog runs the caller's
                            // callback instead of model.deleteShipment.
                            removeShipment(data, onDelete)
                        } else {
                            removeShipment(data)
                        }
                    }
                )
            )
            // Archive and delete are always present. For example, an archived shipment whose items
            // are all marked delivered gets only unmark, unarchive and delete.
            view.showQuickActionMenu(quickActions, anchorRect)
        }
    }

    private fun changeDirection(data: QuickActionData) {
        // The dialog is shown with the reversed direction, which is the direction the model
        // receives on confirm.
        val newDirection = data.direction.reverse()
        // A single item is moved directly, several items need confirmation first
        if (data.itemCount == 1) {
            // Only exactly one item skips confirmation; any other count, including zero, goes
            // through the dialog.
            scope.launch { model.setDirection(data.shipmentId, newDirection) }
        } else {
            view.showChangeDirectionDialog(data.itemCount, data.senderName, newDirection) {
                scope.launch {
                    model.setDirection(data.shipmentId, newDirection)
                }
            }
        }
    }

    /**
     * The default argument is evaluated per call, so it captures this call's data.
     */
    private fun removeShipment(
        data: QuickActionData,
        onConfirmed: () -> Unit = { scope.launch { model.deleteShipment(data.shipmentId) } },
    ) {
        // Removal always asks for confirmation, even for one item, unlike archive and direction
        // changes.
        view.showRemoveDialog(shipments = data.itemCount, parcels = data.senderName, onConfirmed = onConfirmed)
    }

    private fun archiveShipment(
        data: QuickActionData,
        onArchived: () -> Unit = { scope.launch { model.setArchived(data.shipmentId, true) } },
    ) {
        // Unarchiving needs no dialog and never runs onArchived.
        if (data.isArchived) {
            scope.launch { model.setArchived(data.shipmentId, false) }
        } else {
            if (data.itemCount == 1) {
                // A single item archives immediately through onArchived.
                onArchived()
            } else {
                view.showArchiveDialog(
                    shipments = data.itemCount,
                    parcels = data.senderName,
                    onConfirmed = { onArchived() }
                )
            }
        }
    }

    private fun setDelivered(data: QuickActionData, delivered: Boolean) {
        scope.launch {
            setDeliveredState(data, delivered)
        }
    }

    /**
     * Only the ids whose state would change are sent. Marking delivered sends notMarkedItemIds
     * with true, and unmarking sends markedItemIds with false.
     */
    private suspend fun setDeliveredState(data: QuickActionData, delivered: Boolean) {
        val itemIds = if (delivered) {
            data.notMarkedItemIds
        } else {
            data.markedItemIds
        }
        model.updateDelivered(itemIds, delivered)
    }
}
