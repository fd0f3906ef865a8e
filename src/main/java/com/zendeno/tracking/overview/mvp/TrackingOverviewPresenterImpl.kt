/*
 * Runs the tracking overview screen and its long-press quick action menu for one shipment. When
 * started, it collects three model flows: one switches between the empty state and the tracking
 * list, one attaches an onboarding watcher, and one opens item details. The quick action menu
 * offers only the actions that fit the shipment's archived, sharing and delivered state. Each
 * chosen action goes through a private helper, which asks the view for a confirmation dialog where
 * needed and then calls a suspending model function in startedScope.
 */
package com.zendeno.tracking.overview.mvp

import android.graphics.Rect
import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.analytics.TrackingAnalyticsQuickMenu
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.common.data.QuickActionData
import com.zendeno.ui.compose.QuickAction
import dagger.hilt.android.scopes.FragmentScoped
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR

/**
 * Hilt's FragmentScoped gives one presenter instance per fragment component, shared by everything
 * injected into that fragment.
 */
@FragmentScoped
class TrackingOverviewPresenterImpl @Inject constructor(
    model: TrackingOverviewModel,
    private val preferencesRepository: PreferencesRepository,
    private val commonPreferences: CommonPreferences,
) : BasePresenter<TrackingOverviewView, TrackingOverviewModel>(model), TrackingOverviewPresenter {

    // region QuickActions

    private fun changeDirection(data: QuickActionData) {
        // The reversed direction is computed once here, so the value shown in the dialog is the
        // same value the confirm callback saves.
        val newDirection = data.direction.reverse()
        // A single item switches at once; any other count, zero included, asks for confirmation
        // first. For example, itemCount 3 shows a dialog with 3 and the new direction.
        if (data.itemCount == 1) {
            startedScope.launch {
                model.setDirectionForShipment(data.shipmentId, newDirection)
            }
        } else {
            view.displayChangeDirectionDialog(data.itemCount, data.senderName, newDirection) {
                startedScope.launch {
                    model.setDirectionForShipment(
                        shipmentId = data.shipmentId,
                        direction = newDirection,
                    )
                }
            }
        }
    }

    /**
     * The default deletes the whole shipment through the model. A caller's override replaces only
     * that step: the confirmation dialog is shown on every path, whatever the item count.
     */
    private fun showDeleteDialog(
        data: QuickActionData,
        onDelete: () -> Unit = {
            startedScope.launch {
                model.deleteShipment(data.shipmentId)
            }
        }
    ) {
        view.displayDeleteDialog(data.itemCount, data.senderName) {
            onDelete()
        }
    }

    private fun setMarkedAsDelivered(data: QuickActionData, shouldMarkAsDelivered: Boolean) {
        startedScope.launch {
            // Only ids whose state would change are sent. For example, with 2 marked and 1
            // unmarked item, marking sends the 1 unmarked id and unmarking sends the 2 marked ids.
            val itemIds = if (shouldMarkAsDelivered) data.notMarkedItemIds else data.markedItemIds
            model.markItemsAsDelivered(itemIds, shouldMarkAsDelivered)
        }
    }

    private fun archive(
        data: QuickActionData,
        archiveItem: () -> Unit = {
            startedScope.launch {
                model.setArchiveStatusForShipment(data.shipmentId, true)
            }
        }
    ) {
        // Unarchiving goes straight to the model, with no dialog and without archiveItem, so an
        // override passed in only affects archiving.
        if (data.isArchived) {
            startedScope.launch {
                model.setArchiveStatusForShipment(data.shipmentId, false)
            }
        } else {
            // One item archives without asking; more items, or zero, open the archive dialog,
            // which calls archiveItem on confirm.
            if (data.itemCount == 1) {
                archiveItem()
            } else {
                view.displayArchiveDialog(data.itemCount, data.senderName) {
                    archiveItem()
                }
            }
        }
    }

    // endregion

    override fun onStarted() {
        super.onStarted()

        // Each flow gets its own launch because collect suspends while its flow is active, so
        // collecting them in one coroutine would block the ones after it.
        startedScope.launch {
            model.shouldShowTrackingEmptyStateFlow.collect { isEmpty ->
                if (isEmpty && !shouldUseNewTrackingTabV2()) {
                    view.showEmptyState()
                } else {
                    view.showTrackingFragment()
                }
            }
        }

        startedScope.launch {
            // Only true emissions act, and each one calls addOnboardingWatcher again; false
            // emissions are ignored.
            model.splashScreenShownFlow.collect { shown ->
                if (shown) view.addOnboardingWatcher()
            }
        }

        startedScope.launch {
            model.trackingDetailsItemIdFlow.collect {
                view.openTrackingDetails(it)
            }
        }
    }

    override fun onBottomTabClick() {
        model.sendBottomTabClicked()
    }

    /**
     * The preference is read on every call rather than cached, so each emission checks the current
     * value.
     */
    override fun shouldUseNewTrackingTabV2(): Boolean {
        return commonPreferences.appRedesignEnabled
    }

    override fun showQuickActionMenu(
        data: QuickActionData,
        anchorRect: Rect,
        onShareClicked: () -> Unit,
        onDeleteClickedOverride: (() -> Unit)?,
        onArchiveClickedOverride: (() -> Unit)?
    ) {

        // Logs the shipment id and sharing flag each time the menu is requested.
        Timber.i("Age restrictions: showQuickActionMenu shipmentId=${data.shipmentId} isSharingEnabled=${data.isSharingEnabled}")

        startedScope.launch {

            // takeIf and takeUnless turn a hidden action into null, and listOfNotNull below drops
            // it from the menu.
            val shareAction = QuickAction(
                iconRes = ViewsR.drawable.ic_share,
                titleRes = TranslationsR.string.tracking_list_long_press_dialog_share,
                onClick = onShareClicked,
            ).takeIf { !data.isArchived && data.isSharingEnabled }

            // The title names the target direction: an Incoming shipment is offered a change to
            // sending, any other direction a change to receiving.
            val changeDirectionAction = QuickAction(
                iconRes = ViewsR.drawable.ic_undo,
                titleRes = if (data.direction == TrackingDirection.Incoming) {
                    TranslationsR.string.tracking_details_alert_change_direction_to_sending_title
                } else {
                    TranslationsR.string.tracking_details_alert_change_direction_to_receiving_title
                },
                onClick = {
                    TrackingAnalytics.logTrackingQuickMenu(TrackingAnalyticsQuickMenu.Move)
                    changeDirection(data)
                },
            ).takeUnless { data.isArchived }

            // Both the mark and unmark actions can appear together when a shipment has some
            // delivered and some undelivered items.
            val markAsDeliveredAction = QuickAction(
                iconRes = ViewsR.drawable.ic_check_circle,
                titleRes = TranslationsR.string.tracking_details_settings_mark_as_delivered,
                onClick = {
                    TrackingAnalytics.logTrackingQuickMenu(TrackingAnalyticsQuickMenu.MarkAsDelivered)
                    setMarkedAsDelivered(data, true)
                },
            ).takeIf { data.notMarkedItemIds.isNotEmpty() }

            val unmarkAsDeliveredAction = QuickAction(
                iconRes = ViewsR.drawable.ic_check_circle_off,
                titleRes = TranslationsR.string.tracking_details_settings_unmark_as_delivered,
                onClick = {
                    TrackingAnalytics.logTrackingQuickMenu(TrackingAnalyticsQuickMenu.UnMarkAsDelivered)
                    setMarkedAsDelivered(data, false)
                },
            ).takeIf { data.markedItemIds.isNotEmpty() }

            // Archive is offered in every state; the icon, title and analytics event switch
            // between archive and unarchive based on isArchived.
            val archiveAction = QuickAction(
                iconRes = if (data.isArchived) ViewsR.drawable.ic_unarchive else ViewsR.drawable.ic_archive,
                titleRes = if (data.isArchived) TranslationsR.string.general_unarchive_action else TranslationsR.string.general_archive_action,
                onClick = {
                    TrackingAnalytics.logTrackingQuickMenu(
                        if (data.isArchived) TrackingAnalyticsQuickMenu.UnArchive else TrackingAnalyticsQuickMenu.Archive
                    )
                    if (onArchiveClickedOverride != null) {
                        // The override is passed as archiveItem, so it runs in place of the model
                        // call only when archiving.
                        archive(data, onArchiveClickedOverride)
                    } else {
                        archive(data)
                    }
                },
            )

            // Delete appears in every state and uses the alert color for both icon and text.
            val deleteAction = QuickAction(
                iconRes = ViewsR.drawable.ic_trashcan,
                titleRes = TranslationsR.string.delete,
                tintColor = ViewsR.color.contentAlert,
                textColor = ViewsR.color.contentAlert,
                onClick = {
                    TrackingAnalytics.logTrackingQuickMenu(TrackingAnalyticsQuickMenu.Remove)
                    if (onDeleteClickedOverride != null) {
                        showDeleteDialog(data, onDeleteClickedOverride)
                    } else {
                        showDeleteDialog(data)
                    }
                },
            )

            // The menu order is fixed (share, direction, mark, unmark, archive, delete), with
            // hidden actions left out.
            view.showQuickActionMenu(
                actions = listOfNotNull(
                    shareAction,
                    changeDirectionAction,
                    markAsDeliveredAction,
                    unmarkAsDeliveredAction,
                    archiveAction,
                    deleteAction,
                ),
                anchorRect = anchorRect,
            )
        }
    }
}
