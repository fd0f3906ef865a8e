/*
 * Builds two streams of list view state for a shipment list screen. The main stream merges
 * incoming and outgoing trackings, groups them by shipment and combines them with live-tracking
 * updates, the delivery-image flag, the theme and login state. The secondary stream groups the
 * whole tracking list by archive date and has no live tracking. In both streams each group is
 * sorted by itemId, so a group's first item supplies its sort keys. Config, bundle version and
 * country are read again on each emission rather than observed.
 */
package selectitem

import account.EncryptedPreferencesRepository
import account.hasAccessToken
import app.delivery.TrackingItemData
import app.delivery.TrackingListViewModel
import app.di.Direction
import app.preferences.OrderService
import app.settings3.SettingsStore
import app.shipments.list.TrackingListViewState
import app.tracking.state.EditMode
import com.zendeno.data.ShipmentId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import livetracking.LiveTrackingQuery
import livetracking.ParcelRemoteSource
import app.config3.FeatureToggles
import app.config3.MessagingConfig
import salesforce.ParcelBoxConfigRepository
import ui.Theme
import ui.ThemeRepository

class ShipmentListViewModel(
    listRepository: TrackingListViewModel,
    featureToggleRepository: FeatureToggles,
    jalleVanConfigRepository: ParcelBoxConfigRepository,
    appThemeRepository: ThemeRepository,
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val liveTrackingRepository: ParcelRemoteSource,
    private val preferencesRepository: OrderService,
    private val commonPreferences: SettingsStore,
) {

    /**
     * Items whose ShipmentId.of values are equal share one group. groupBy only creates keys that
     * have items, so no group is empty and first() cannot throw.
     */
    private val groupedShipments: Flow<List<List<TrackingItemData>>> = combine(
        listRepository.observeDirectionTrackings(Direction.Incoming),
        listRepository.observeDirectionTrackings(Direction.Outgoing),
    ) { incoming, outgoing ->
        incoming + outgoing
    }.map { list ->
        val groups = list
            .groupBy { ShipmentId.of(it.shipmentId) }
            .values
            .map { group -> group.sortedWith(compareBy { it.itemId }) }
        // The sort preference is read on each list emission, so changing it alone does not re-sort
        // until the trackings emit again. With descending set, groups sort by shipmentId only.
        // Otherwise the newest dateAdded comes first, so dates 9 and 5 give 9 then 5, and equal
        // dates fall back to ascending shipmentId.
        val comparator = if (preferencesRepository.readData().sortShipmentsInDescendingOrder) {
            compareByDescending<List<TrackingItemData>> { it.first().shipmentId }
        } else {
            compareByDescending<List<TrackingItemData>> { it.first().dateAdded }
                .thenBy { it.first().shipmentId }
        }
        groups.sortedWith(comparator)
    }

    // Re-subscribes to live tracking only when the set of incoming items changes, not their order
    private val liveTrackingUpdates = listRepository.observeDirectionTrackingKeys(Direction.Incoming)
        .distinctUntilChanged { old, new -> old.toSet() == new.toSet() }
        .flatMapLatest { keys ->
            liveTrackingRepository.liveTrackingsFlow(
                keys.map { LiveTrackingQuery(it.shipmentId, it.itemId, null) },
            )
        }

    private val listsFlow: Flow<List<List<TrackingItemData>>> =
        listRepository.getTrackingList().map { list ->
            val groups = list
                .groupBy { ShipmentId.of(it.shipmentId) }
                .values
                .map { group -> group.sortedWith(compareBy { it.itemId }) }
            // Most recently archived groups come first, and ties are ordered by ascending
            // shipmentId.
            val comparator = compareByDescending<List<TrackingItemData>> { it.first().archiveDate }
                .thenBy { it.first().shipmentId }
            groups.sortedWith(comparator)
        }

    /**
     * Only the deliveryImageEnabled field of the consent state reaches the view state.
     */
    private val featureToggles: Flow<Boolean> = featureToggleRepository.getConsentState().map {
        it.deliveryImageEnabled
    }

    private val appTheme: Flow<Theme> = appThemeRepository.themeFlow

    /**
     * mapLatest drops a pending mapping when newer account preferences arrive, leaving only a
     * logged-in flag.
     */
    private val encryptedPreferences = encryptedPreferencesRepository.accountPreferencesFlow().mapLatest {
        it.hasAccessToken()
    }

    /**
     * combine emits nothing until all five sources have emitted once. This includes the
     * live-tracking flow, which only emits after its inner flow does. From then on, any source
     * change rebuilds the state.
     */
    private val uiState = combine(
        groupedShipments,
        liveTrackingUpdates,
        featureToggles,
        appTheme,
        encryptedPreferences,
    ) { shipments, liveTrackings, deliveryImageEnabled, appTheme, isUserLoggedIn ->

        val messagingConfigBundle: MessagingConfig = jalleVanConfigRepository.loadConfig()
        val dkCountrySysaLorFeatureFlag = featureToggleRepository.getBundleVersion()

        TrackingListViewState(
            banners = emptyList(),
            shipments = shipments,
            liveTrackingsMap = liveTrackings,
            appTheme = appTheme,
            edit = EditMode(false),
            deliveryImageEnabled = deliveryImageEnabled,
            jalleVanConfig = messagingConfigBundle,
            dkSysaLorEnabled = dkCountrySysaLorFeatureFlag,
            country = commonPreferences.userProfile(),
            isUserLoggedIn = isUserLoggedIn,
        )
    }

    /**
     * This matches uiState but does not pass liveTrackingsMap, so it does not wait on live
     * tracking. Config and bundle version are reloaded on every emission.
     */
    private val secondaryUiState = combine(
        listsFlow,
        featureToggles,
        appTheme,
        encryptedPreferences,
    ) { shipments, deliveryImageEnabled, appTheme, isUserLoggedIn ->
        val messagingConfigBundle: MessagingConfig = jalleVanConfigRepository.loadConfig()
        val dkCountrySysaLorFeatureFlag = featureToggleRepository.getBundleVersion()

        TrackingListViewState(
            banners = emptyList(),
            shipments = shipments,
            appTheme = appTheme,
            edit = EditMode(false),
            deliveryImageEnabled = deliveryImageEnabled,
            jalleVanConfig = messagingConfigBundle,
            dkSysaLorEnabled = dkCountrySysaLorFeatureFlag,
            country = commonPreferences.userProfile(),
            isUserLoggedIn = isUserLoggedIn,
        )
    }

    fun getUiState(): Flow<TrackingListViewState> = uiState

    fun getSecondaryUiState(): Flow<TrackingListViewState> = secondaryUiState
}
