/*
 * Presents a shipment tracking list by relaying model state flows to view calls while the
 * presenter is started, and by turning user actions into model updates, analytics tracking and
 * batch submissions. onStarted launches three collectors in startedScope: one binds the view
 * listener to the current direction, one derives three ViewVisibility settings from editing state,
 * direction and per-direction visibility, and one toggles the editing-related view flags. Batch
 * network calls run in attachedScope with NonCancellable, so they finish even if that scope is
 * cancelled.
 */
package app.tracking5

import app.analytics.ShipmentActionTracker
import app.di.Direction
import app.dispatch.ApiResult
import app.errorreporting.ErrorUtils
import com.zendeno.data.ShipmentId
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import presenter.Presenter
import presenter.attachedScope
import presenter.startedScope
import app.config3.ConsentManager

class TrackingListPresenterImpl(
    model: TrackingListModel,
    private val featureToggleRepository: ConsentManager
) : Presenter<TrackingListModel, TrackingListView>(model), TrackingListPresenter {

    override fun show() {
        view.setMessage(model.title)
    }

    override fun hide() {
        model.reset()
    }

    /**
     * The callback is set right away, while the launched check reads only the first emitted state
     * and calls refresh only when it differs from the requested direction.
     */
    override fun setListener(trackingDirection: Direction) = with(model) {
        startedScope.launch {
            val current = stateFlow().first()
            if (current != trackingDirection) {
                refresh()
            }
        }
        setCallback(trackingDirection)
    }

    override fun dismiss() {
        model.reset()
    }

    override fun onStarted() {
        super.onStarted()
        startedScope.launch {
            model.stateFlow().collect { trackingListDirection ->
                view.attachListener(direction = trackingListDirection)
            }
        }
        startedScope.launch {
            // combine emits once all four flows have emitted, then again on each change. The
            // current tab counts as allowed only when the watch flag for its own direction is
            // true; for example, Outgoing with outgoing visibility false yields Disabled.
            combine(
                model.events(),
                model.stateFlow(),
                model.watch(Direction.Incoming),
                model.watch(Direction.Outgoing)
            ) { state, trackingDirection, incomingTrackingVisible, outgoingTrackingVisible ->
                Pair(
                    state,
                    trackingDirection == Direction.Incoming && incomingTrackingVisible || trackingDirection == Direction.Outgoing && outgoingTrackingVisible
                )
            }
                .collect { (state, isAllowedForCurrentTab) ->
                    view.applyStatus(
                        when {
                            // Editing takes precedence, so the status control is hidden during
                            // editing whatever the tab permission.
                            state.isEditing -> ViewVisibility.Gone
                            isAllowedForCurrentTab -> ViewVisibility.Enabled
                            else -> ViewVisibility.Disabled
                        }
                    )
                    view.setMode(
                        when {
                            // The mode control exists only in editing mode and stays disabled
                            // until at least one shipment is checked.
                            !state.isEditing -> ViewVisibility.Gone
                            state.checkedShipments.isEmpty() -> ViewVisibility.Disabled
                            else -> ViewVisibility.Enabled
                        }
                    )
                    view.setStatus(
                        if (state.isEditing && state.checkedShipments.isEmpty()) ViewVisibility.Disabled else ViewVisibility.Enabled
                    )
                }
        }
        startedScope.launch {
            model.events().collect { state ->
                view.setEditingMode(state.isEditing)
                view.setSelected(!state.isEditing)
                view.setInteractive(!state.isEditing)
            }
        }
        // The loading flag is read once at start, not observed.
        view.setBusy(model.isLoading)
    }

    override fun onStopped() {
        super.onStopped()
        model.refresh()
    }

    override fun clear() {
        when {
            // Items are captured before refresh so that tracking and submission both use the list
            // as it was when clear was called.
            model.isActive -> {
                val items = model.items
                items.forEach { shipment -> ShipmentActionTracker.trackSelectionAction(shipment.analyticsData, true) }
                model.refresh()
                attachedScope.launch(NonCancellable) {
                    model.submitAll(items.map { ShipmentId.of(it.shipmentId) })
                }
            }
            else -> view.close()
        }
    }

    override fun showTitle(itemId: String) {
        model.setLabel(itemId)
    }

    override fun showSubtitle(shipmentId: String) {
        model.setSubtitle(shipmentId)
    }

    /**
     * refresh, tracking and sendBatch run only inside the callback passed to notifyProgress, with
     * the count of shipments returned by updateAll.
     */
    override fun confirmSelectedShipments() {
        startedScope.launch {
            val items = model.items
            val shipmentsWithPrompt = model.updateAll(items.map { ShipmentId.of(it.shipmentId) })
            view.notifyProgress(count = shipmentsWithPrompt) {
                model.refresh()
                items.forEach { shipment -> ShipmentActionTracker.trackConfirmedAction(shipment.analyticsData) }
                attachedScope.launch(NonCancellable) {
                    model.sendBatch(items.map { ShipmentId.of(it.shipmentId) })
                }
            }
        }
    }

    override fun refreshShipments() {
        startedScope.launch {
            // The view stays expanded while loading and collapses after either outcome; a failure
            // is reported and shown, while success needs no further action.
            view.setExpanded(true)
            when (val result = model.loadItems()) {
                is ApiResult.Failure -> {
                    ErrorUtils.reportError(result.error, "Failed to refresh shipments in TrackingList")
                    view.onError(result.error)
                }
                is ApiResult.Success -> Unit
            }
            view.setExpanded(false)
        }
    }

    /**
     * Hides the model and clears the busy indicator.
     */
    override fun retry() {
        model.setVisible(false)
        view.setBusy(false)
    }
}
