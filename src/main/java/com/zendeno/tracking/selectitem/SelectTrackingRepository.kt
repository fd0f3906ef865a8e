/*
 * Builds two streams of list view state for choosing a tracking item: one for active shipments in
 * both directions and one for archived shipments. Item lists from the list repository are grouped
 * per shipment, with each group sorted by item id and the groups put in order. They are then
 * combined with the delivery-image toggle, app theme and login state, plus live tracking data for
 * the active stream only. Values read directly inside the combine lambdas, such as the remote
 * config, country and toggles, are not observed: changes to them show only when some input flow
 * emits again.
 */
package com.zendeno.tracking.selectitem

import com.zendeno.TrackingDirection
import com.zendeno.common.apptheme.AppThemeRepository
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.preferences.encrypted.isLoggedIn
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository
import com.zendeno.livetracking.repositories.LiveTrackId
import com.zendeno.livetracking.repositories.LiveTrackingRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.common.repository.EditMode
import com.zendeno.tracking.list.data.TrackingListViewState
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.list.repository.TrackingListRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest

@Singleton
internal class SelectTrackingRepository @Inject constructor(
    listRepository: TrackingListRepository,
    featureToggleRepository: FeatureToggleRepository,
    jalleVanConfigRepository: JalleVanConfigRepository,
    appThemeRepository: AppThemeRepository,
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val liveTrackingRepository: LiveTrackingRepository,
    private val preferencesRepository: PreferencesRepository,
    private val commonPreferences: CommonPreferences,
) {

    /**
     * Incoming and outgoing items are concatenated before grouping, so a shipment with items in
     * both directions forms one group. Each group is non-empty, so first() cannot fail. The sort
     * preference is read on each emission, so changing it reorders nothing until the item lists
     * emit again.
     */
    private val activeItemsFlow: Flow<List<List<TrackingItemData>>> =
        combine(
            listRepository.activeItemsFlow(TrackingDirection.Incoming),
            listRepository.activeItemsFlow(TrackingDirection.Outgoing),
        ) { list1, list2 -> list1 + list2 }
            .map { list ->
                list
                    .groupBy { it.shipmentId }
                    .values
                    .map { it.sortedBy { it.itemId.id } }
                    .sortedWith(
                        if (preferencesRepository.currentPreferences().sortShipmentsInDescendingOrder) {
                            // With the flag set, groups are ordered by shipment id alone, highest
                            // first; for example, ids 5, 9 and 7 give 9, 7, 5.
                            compareByDescending<List<TrackingItemData>> { it.first().shipmentId.id }
                        } else {
                            // Otherwise the newest dateAdded comes first, and equal dates fall
                            // back to ascending shipment id.
                            compareByDescending<List<TrackingItemData>> { it.first().dateAdded }
                                .thenBy { it.first().shipmentId.id }
                        }
                    )
            }

    /**
     * Ids are compared as sets, so a reordered but otherwise equal list does not restart the live
     * tracking subscription. Only incoming items are used.
     */
    private val liveTrackIdsFlow = listRepository
        .activeItemIdsWithLiveTrackingEnabled(TrackingDirection.Incoming)
        .distinctUntilChanged { old, new -> old.toSet() == new.toSet() }
        .transformLatest { ids ->
            val liveTrackIds = ids.map { LiveTrackId(itemId = it.itemId, liveTrackId = it.liveTrackId) }
            // Forwards live data until a new id set arrives; transformLatest then cancels this
            // collection and starts one for the new ids.
            emitAll(liveTrackingRepository.liveTrackingDataFlow(liveTrackIds = liveTrackIds))
        }

    /**
     * Archived groups are ordered by the first item's archiveDate, newest first, with ties broken
     * by ascending shipment id.
     */
    private val archivedItemsFlow: Flow<List<List<TrackingItemData>>> =
        listRepository.archivedItemsFlow
            .map { list ->
                list
                    .groupBy { it.shipmentId }
                    .values
                    .map { group -> group.sortedBy { it.itemId.id } }
                    .sortedWith(
                        compareByDescending<List<TrackingItemData>> { it.first().archiveDate }
                            .thenBy { it.first().shipmentId.id }
                    )
            }

    /**
     * Only the delivery-image flag is kept from the toggle set.
     */
    private val featureTogglesFlow: Flow<Boolean> =
        featureToggleRepository.featureTogglesFlow
            .map { it.isDeliveryImageEnabled }

    private val appThemeFlow = appThemeRepository.appThemeFlow
    /**
     * Reduces account preferences to a logged-in boolean.
     */
    private val accountPreferencesFlow = encryptedPreferencesRepository.accountPreferencesFlow.mapLatest { it.isLoggedIn() }

    /**
     * combine emits only after all five flows have produced a value, so the active state also
     * waits for the first live tracking emission. Live tracking entries whose data is null are
     * dropped from the map.
     */
    val allActiveItemsViewStateFlow: Flow<TrackingListViewState> = combine(
        activeItemsFlow,
        liveTrackIdsFlow,
        featureTogglesFlow,
        appThemeFlow,
        accountPreferencesFlow
    ) { active, liveTrackings, deliveryImageEnabled, appTheme, userLoggedIn ->
        TrackingListViewState(
            shipments = active,
            liveTrackingsMap = liveTrackings.mapNotNull { (id, data) -> data?.let { id to it } }.toMap(),
            appTheme = appTheme,
            deliveryImageEnabled = deliveryImageEnabled,
            edit = EditMode(editing = false),
            banners = emptyList(),
            jalleVanConfig = jalleVanConfigRepository(),
            dkSysaLorEnabled = featureToggleRepository.isDKSysaLorEnabled(),
            zendeNoCountry = commonPreferences.country,
            isUserLoggedIn = userLoggedIn,
        )
    }

    /**
     * Mirrors the active state but has no live tracking input, so it does not wait on live data
     * and does not set liveTrackingsMap.
     */
    val archiveItemsViewStateFlow: Flow<TrackingListViewState> = combine(
        archivedItemsFlow,
        featureTogglesFlow,
        appThemeFlow,
        accountPreferencesFlow
    ) { archived, deliveryImageEnabled, appTheme, userLoggedIn ->
        TrackingListViewState(
            shipments = archived,
            appTheme = appTheme,
            deliveryImageEnabled = deliveryImageEnabled,
            edit = EditMode(editing = false),
            banners = emptyList(),
            jalleVanConfig = jalleVanConfigRepository(),
            dkSysaLorEnabled = featureToggleRepository.isDKSysaLorEnabled(),
            zendeNoCountry = commonPreferences.country,
            isUserLoggedIn = userLoggedIn,
        )
    }
}
