/*
 * Implements the overview model by handing each request to a repository or state holder. The flows
 * come straight from the holders or are mapped from preferences. Each single-shipment action wraps
 * its id in a one-element list, because the repository calls take a list of shipments. Changing
 * direction touches three collaborators in a fixed order: it switches the tab, stores the
 * shipment's direction, then scrolls the list to that shipment.
 */
package com.zendeno.tracking.overview.mvp

import com.zendeno.TrackingDirection
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.splash.SplashScreenStateHolder
import com.zendeno.tracking.common.TrackingListBottomTabClickHolder
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.common.repository.TrackingListStateHolder
import com.zendeno.tracking.common.repository.TrackingTabStateHolder
import com.zendeno.tracking.repository.TrackingUserDataRepository
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@FragmentScoped
internal class TrackingOverviewModelImpl @Inject constructor(
    private val trackingListStateHolder: TrackingListStateHolder,
    private val trackingTabStateHolder: TrackingTabStateHolder,
    preferencesRepository: PreferencesRepository,
    splashScreenStateHolder: SplashScreenStateHolder,
    private val trackingUserDataRepository: TrackingUserDataRepository,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val bottomTabClickHolder: TrackingListBottomTabClickHolder,
) : TrackingOverviewModel {
    override val splashScreenShownFlow: Flow<Boolean> = splashScreenStateHolder.splashScreenFlow

    override val trackingDetailsItemIdFlow =
        trackingListStateHolder.getTrackingDetailsItemIdFlow()

    /**
     * Maps each preferences emission to its empty-state flag alone. Any preferences update emits
     * again, even when the flag itself has not changed.
     */
    override val shouldShowTrackingEmptyStateFlow: Flow<Boolean> =
        preferencesRepository.preferencesFlow.map { it.isTrackingGlobalEmptyState }

    override suspend fun setArchiveStatusForShipment(shipmentId: ShipmentId, isArchived: Boolean) {
        val idToArchive = listOf(shipmentId)
        trackingUserDataRepository.setArchiveStatusForShipments(idToArchive, isArchived)
    }

    override suspend fun deleteShipment(shipmentId: ShipmentId) {
        trackingCommonRepository.removeShipments(listOf(shipmentId))
    }

    override suspend fun markItemsAsDelivered(itemIds: List<ItemId>, shouldMarkAsDelivered: Boolean) {
        // Items are updated one call at a time, in list order. An empty list does nothing, and a
        // call that throws stops the items after it from being updated.
        itemIds.forEach {
            trackingUserDataRepository.markItemAsDelivered(it, shouldMarkAsDelivered)
        }
    }

    override suspend fun setDirectionForShipment(shipmentId: ShipmentId, direction: TrackingDirection) {
        // The tab is switched first and the shipment's direction is stored next. Scrolling to the
        // shipment's first item comes last, after both changes.
        trackingTabStateHolder.setDirection(direction)
        trackingUserDataRepository.setDirectionForShipment(shipmentId, direction)
        trackingListStateHolder.scrollToFirstItemInShipment(shipmentId)
    }

    override fun sendBottomTabClicked() {
        bottomTabClickHolder.sendBottomTabClicked()
    }
}
