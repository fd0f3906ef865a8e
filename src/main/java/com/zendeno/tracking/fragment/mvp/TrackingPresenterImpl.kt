/*
 * Drives the tracking screen's toolbar, tabs and edit mode from a TrackingModel. While the
 * fragment is started, three coroutines in startedScope collect the model's direction and
 * list-state flows and turn them into menu item states, title, cancel button and swipe settings on
 * the view. User actions call back into the model. Archive and remove writes run in attachedScope
 * without cancellation. Stopping the fragment leaves edit mode.
 */
package com.zendeno.tracking.fragment.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.attachedScope
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.TrackingDirection
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.tracking.common.analytics.logTrackingArchiveChanged
import com.zendeno.tracking.common.analytics.logTrackingRemove
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@FragmentScoped
internal class TrackingPresenterImpl @Inject constructor(
    model: TrackingModel,
    private val featureToggleRepository: FeatureToggleRepository,
) : BasePresenter<TrackingView, TrackingModel>(model), TrackingPresenter {

    override fun onStarted() {
        super.onStarted()

        startedScope.launch {
            model.directionFlow.collect { direction ->
                view.setDirection(direction)
            }
        }

        startedScope.launch {
            // Re-emits whenever any of the four flows changes. The third value reports items for
            // Incoming and the fourth for Outgoing, and the pair keeps only the one that matches
            // the current direction.
            combine(
                model.stateFlow,
                model.directionFlow,
                model.directionHasItems(TrackingDirection.Incoming),
                model.directionHasItems(TrackingDirection.Outgoing)
            ) { trackingListState, direction, hasItemsForDirection, hasOutgoingItems ->
                // Pairs the list state with whether the current direction has any items
                trackingListState to (direction == TrackingDirection.Incoming && hasItemsForDirection || direction == TrackingDirection.Outgoing && hasOutgoingItems)
            }.collect { (state, hasItemsForDirection) ->
                view.displayEditButton(
                    when {
                        // Edit is hidden while editing and otherwise enabled only when the shown
                        // direction has items, e.g. Outgoing with no outgoing items gives
                        // Disabled.
                        state.editing -> MenuItemState.Gone
                        hasItemsForDirection -> MenuItemState.Enabled
                        else -> MenuItemState.Disabled
                    }
                )
                view.displayRemoveButton(
                    when {
                        // Remove exists only in edit mode and stays disabled until at least one
                        // shipment is checked.
                        !state.editing -> MenuItemState.Gone
                        state.checkedShipments.isEmpty() -> MenuItemState.Disabled
                        else -> MenuItemState.Enabled
                    }
                )
                // Outside edit mode archive is always enabled because it then opens the archive.
                // In edit mode it is disabled only while nothing is checked.
                view.displayArchiveButton(
                    if (state.editing && state.checkedShipments.isEmpty())
                        MenuItemState.Disabled
                    else
                        MenuItemState.Enabled
                )
            }
        }

        startedScope.launch {
            model.stateFlow.collect { state ->
                view.displayCancelButton(state.editing)
                view.displayToolbarTitle(show = !state.editing)
                view.setSwipeActionsEnabled(isEnabled = !state.editing)
            }
        }

        // The badge is set once per start from the model flag rather than collected, so later
        // changes reach the view only through onOutgoingTabClicked.
        view.displayOutgoingBadge(hasNewOutgoingItems = model.hasNewOutgoingItems)
    }

    override fun onStopped() {
        super.onStopped()
        // Edit mode does not outlive a stop, just as archiving, removing and switching tabs also
        // cancel it.
        model.cancelEditing()
    }

    override fun navigateToTrackingDetails(itemId: ItemId) {
        model.navigateToTrackingDetails(itemId)
    }

    override fun onArchiveClicked() {
        if (model.isEditing()) {
            // The selection is captured before cancelEditing so the archived list is what was
            // checked at click time.
            val checkedShipments = model.checkedShipments
            checkedShipments.forEach { it.analyticsData.logTrackingArchiveChanged(true) }
            model.cancelEditing()
            // NonCancellable replaces the scope's job, so cancelling attachedScope does not abort
            // a write that has already started.
            attachedScope.launch(NonCancellable) {
                model.archiveShipments(checkedShipments.map { it.shipmentId })
            }
        } else {
            // The same button opens the archive screen when not editing.
            view.openArchive()
        }
    }

    override fun onCloseEditClicked() {
        // Closing and entering edit mode both toggle, so correctness relies on only the matching
        // button being visible.
        model.toggleIsEditing()
    }

    override fun onEditClicked() {
        model.toggleIsEditing()
    }

    override fun onOutgoingTabClicked() {
        model.hasNewOutgoingItems = false
        // The badge is cleared on the view directly, since the model flag is not observed.
        view.displayOutgoingBadge(hasNewOutgoingItems = false)
    }

    override fun onPullToRefreshTriggered() {
        startedScope.launch {
            view.setRefreshing(true)
            when (val result = model.refreshShipments()) {
                is Either.Error -> {
                    log(result.value, "Failed to refresh shipments in TrackingList")
                    // A failure is both logged and shown. Success needs no view change beyond
                    // stopping the indicator.
                    view.onRefreshError(result.value)
                }
                is Either.Success -> Unit
            }
            view.setRefreshing(false)
        }
    }

    override fun onPulledToThreshold() {
        view.setRefreshText(model.refreshText)
    }

    override fun onRemoveClicked() {
        startedScope.launch {
            val checkedShipments = model.checkedShipments
            val checkedItemCount = model.itemCountForShipmentIds(checkedShipments.map { it.shipmentId })
            // Nothing is removed until the user confirms. The callback uses the selection and item
            // count captured before the dialog opened.
            view.displayConfirmRemoveItems(itemCount = checkedItemCount) {
                model.cancelEditing()
                checkedShipments.forEach { it.analyticsData.logTrackingRemove() }
                attachedScope.launch(NonCancellable) {
                    model.removeShipments(checkedShipments.map { it.shipmentId })
                }
            }
        }
    }

    override fun scrollToFirstItemInShipment(shipmentId: ShipmentId) {
        model.scrollToFirstItemInShipment(shipmentId)
    }

    override fun setCurrentTab(trackingDirection: TrackingDirection) {
        startedScope.launch {
            // Edit mode is cancelled only when the requested tab differs from the current
            // direction, so reselecting the same tab keeps the selection.
            if (model.directionFlow.first() != trackingDirection) {
                model.cancelEditing()
            }
        }
        model.setCurrentTab(trackingDirection)
    }
}
