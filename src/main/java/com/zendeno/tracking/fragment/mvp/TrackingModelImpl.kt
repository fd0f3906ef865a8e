/*
 * Implements the tracking model for one fragment scope by delegating to injected repositories,
 * state holders and preferences, with no state of its own beyond those references. Tab selection
 * goes into TrackingTabStateHolder and comes back out through directionFlow, so a setCurrentTab
 * call reaches whoever collects that flow. List state, checked shipments, edit mode, scrolling and
 * detail navigation all pass through TrackingListStateHolder. Counting, removing, archiving and
 * refreshing shipments call the repositories.
 */
package com.zendeno.tracking.fragment.mvp

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.common.repository.CheckedShipment
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.common.repository.TrackingListState
import com.zendeno.tracking.common.repository.TrackingListStateHolder
import com.zendeno.tracking.common.repository.TrackingTabStateHolder
import com.zendeno.tracking.fragment.SwipeToRefreshUtils
import com.zendeno.tracking.list.repository.TrackingListRepository
import com.zendeno.tracking.repository.TrackingUserDataRepository
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@FragmentScoped
class TrackingModelImpl @Inject constructor(
    private val trackingListRepository: TrackingListRepository,
    private val trackingUserDataRepository: TrackingUserDataRepository,
    private val repository: TrackingCommonRepository,
    private val commonPreferences: CommonPreferences,
    private val stateHolder: TrackingListStateHolder,
    private val swipeToRefreshUtils: SwipeToRefreshUtils,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val trackingTabStateHolder: TrackingTabStateHolder,
) : TrackingModel {

    /**
     * Keeps only the direction from each tab state the holder emits.
     */
    override val directionFlow: Flow<TrackingDirection> = trackingTabStateHolder.trackingTabStateFlow.map { it.direction }

    override val stateFlow: Flow<TrackingListState> = stateHolder.getStateFlow()

    /**
     * Read from the holder on each access, so callers get the current selection rather than a copy
     * taken at construction.
     */
    override val checkedShipments: List<CheckedShipment>
        get() = stateHolder.getCheckedShipments()

    /**
     * Reads and writes go straight to CommonPreferences, and nothing is cached here.
     */
    override var hasNewOutgoingItems: Boolean
        get() = commonPreferences.hasNewOutgoingItem
        set(value) {
            commonPreferences.hasNewOutgoingItem = value
        }

    /**
     * Recomputed from SwipeToRefreshUtils on every read.
     */
    override val refreshText: String
        get() = swipeToRefreshUtils.refreshTimeStamp()

    override fun setCurrentTab(trackingDirection: TrackingDirection) {
        trackingTabStateHolder.setDirection(trackingDirection)
    }

    override fun directionHasItems(direction: TrackingDirection): Flow<Boolean> {
        return repository.directionHasShipmentsFlow(direction, false)
    }

    override suspend fun itemCountForShipmentIds(shipmentIds: List<ShipmentId>): Int = trackingCommonRepository.getItemCountForShipmentIds(shipmentIds)
    override suspend fun removeShipments(shipmentIds: List<ShipmentId>) {
        repository.removeShipments(shipmentIds)
    }
    override suspend fun archiveShipments(shipmentIds: List<ShipmentId>) {
        // Archives the shipments by passing true as the archive status for the whole id list in a
        // single call.
        trackingUserDataRepository.setArchiveStatusForShipments(shipmentIds, true)
    }
    /**
     * Returns the repository result unchanged, as an Either whose success side may be a null list.
     */
    override suspend fun refreshShipments() = trackingListRepository.refreshShipments()

    override fun isEditing(): Boolean = stateHolder.isEditing()
    override fun toggleIsEditing() = stateHolder.toggleEditing()
    override fun cancelEditing() = stateHolder.cancelEditing()
    override fun navigateToTrackingDetails(itemId: ItemId) = stateHolder.openTrackingDetails(itemId)
    override fun scrollToFirstItemInShipment(shipmentId: ShipmentId) = stateHolder.scrollToFirstItemInShipment(shipmentId)
}
