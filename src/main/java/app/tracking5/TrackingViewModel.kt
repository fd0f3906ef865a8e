/*
 * Implements ItemListView by forwarding every call to one injected collaborator and keeping no
 * mutable state of its own. The tab state holder takes the direction, and the state holder handles
 * editing, checked items and per-item tracking. Loading, sending, archiving and updating go to the
 * sync manager and repositories, and the settings store answers first-launch and opt-in calls.
 * Flows are taken straight from those collaborators, so their ordering and threading rules apply
 * unchanged.
 */
package app.tracking5

import app.delivery.TrackingListViewModel
import app.di.Direction
import app.settings3.SettingsStore
import app.tracking.state.TrackingCommonRepository
import app.tracking.state.TrackingTabViewModel
import app.tracking.sync.TrackingSyncManager
import app.tracking.ui2.PullToRefreshLabels
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TrackingViewModel(
    private val trackingListRepository: TrackingListViewModel,
    private val trackingUserDataRepository: TrackingSyncManager,
    private val repository: TrackingCommonRepository,
    private val commonPreferences: SettingsStore,
    private val stateHolder: app.tracking.state.TrackingViewModel,
    private val swipeToRefreshUtils: PullToRefreshLabels,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val trackingTabStateHolder: TrackingTabViewModel
) : ItemListView {
    /**
     * Read again on each call, so the title follows the label's current value.
     */
    override fun getTitle(): String = swipeToRefreshUtils.lastSyncedLabel

    // Direction of the currently selected tracking tab
    private val tabDirectionFlow: Flow<Direction> = trackingTabStateHolder.state
        .map { s -> s.direction }

    private val stateFlow: Flow<TrackingListViewState> = stateHolder.state

    override suspend fun loadItems(): Any? = trackingListRepository.refreshTrackings()

    override suspend fun sendBatch(archived: List<Any?>) {
        repository.sendBatch(archived)
    }

    override fun setCallback(trackingDirection: Direction) {
        trackingTabStateHolder.setDirection(trackingDirection)
    }

    override fun refresh() {
        stateHolder.reset()
    }

    override fun setSubtitle(shipmentId: String) {
        stateHolder.trackShipment(shipmentId)
    }

    override suspend fun submitAll(archived: List<Any?>) {
        // The flag is fixed at true, so this method only archives.
        trackingUserDataRepository.setShipmentsArchived(archived, archived = true)
    }

    /**
     * request is always false here, whatever the direction.
     */
    override fun watch(direction: Direction): Flow<Any?> = repository.observeTrackings(
        direction,
        request = false
    )

    override suspend fun updateAll(selected: List<Any?>): Any? =
        trackingCommonRepository.updateShipments(selected)

    override fun getItems(): List<Any?> = stateHolder.checkedShipments

    /**
     * Emits the direction for each upstream state emission, since map does not drop repeated
     * values.
     */
    override fun stateFlow(): Flow<Any?> = tabDirectionFlow

    override fun setLabel(itemId: String) {
        stateHolder.trackItem(itemId)
    }

    /**
     * Answers with the settings store's first-launch flag.
     */
    override fun isLoading(): Boolean = commonPreferences.isFirstLaunch()

    override fun reset() {
        stateHolder.toggleEditing()
    }

    override fun setVisible(enabled: Boolean) {
        commonPreferences.setMarketingOptIn(enabled)
    }

    override fun isActive(): Boolean = stateHolder.isEditing()

    /**
     * Hands out the state holder's flow unchanged.
     */
    override fun events(): Flow<Any?> = stateFlow
}
