package com.zendeno.map.findpostnordlocations

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.Filter
import com.zendeno.MapFilter
import com.zendeno.data.FindZendeNoLocationData
import com.zendeno.map.R
import com.zendeno.map.findpostnordlocations.mailboxes.MailBoxRepository
import com.zendeno.map.findpostnordlocations.mailboxes.MailBoxStateHolder
import com.zendeno.map.findpostnordlocations.mailboxes.MailboxGroup
import com.zendeno.map.repository.AddressState
import com.zendeno.map.repository.MapRepository
import com.zendeno.map.repository.MapStateHolder
import com.zendeno.map.repository.isServicePoint
import com.zendeno.map.ui.map.ServicePointClusterItem
import com.zendeno.map.ui.map.listPinResource
import com.zendeno.ui.compose.TableCellLocationList
import app.util.distanceBetweenMeters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class FindZendeNoLocationsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val mapFilterStateHolder: MapFilterStateHolder,
    private val mapStateHolder: MapStateHolder,
    private val mapRepository: MapRepository,
    private val mailBoxRepository: MailBoxRepository,
    private val mailBoxStateHolder: MailBoxStateHolder
) : ViewModel() {

    // Data

    // Cleared after the map has been moved to the user's location once
    private var shouldMoveToUserLocation = true

    /**
     * Throws if the screen was opened without this argument, so every navigation to this screen
     * must supply it.
     */
    private val locationData: FindZendeNoLocationData = savedStateHandle[ARG_FIND_ZENDENO_LOCATION_DATA]!!

    // State Flows

    private val mapFilterFlow: StateFlow<MapFilter> = mapFilterStateHolder.mapFilterFlow
    private val zoomLevel = MutableStateFlow<Float?>(null)
    private val visibleMapBounds = MutableStateFlow<LatLngBounds?>(null)
    private val isBottomSheetExpanded = MutableStateFlow(false)
    private val showSearchScreen = MutableStateFlow(false)
    private val showFilterScreen = MutableStateFlow(false)
    private val showPermissionDialog = MutableStateFlow(false)
    private val isSearchEnabled = MutableStateFlow(true)

    // Distance in meters from the user to each listed location, filled while the items are built
    private val distances: MutableMap<ZendeNoLocationId, Float> = HashMap()

    // Channels and Flows for events
    private val refreshLocationsForBoundsChannel = Channel<LatLngBounds>()
    private val selectedAddressFlow = MutableSharedFlow<AddressState>()

    /**
     * Rendezvous-free: a collapse request waits in the channel until the screen's collector takes
     * it, so requests sent while the sheet is animating run in order.
     */
    val collapseBottomSheetChannel = Channel<Unit>(Channel.UNLIMITED)

    /**
     * flatMapLatest drops the previous repository query whenever the filter changes. Eager sharing
     * starts the query at construction, and the list is empty until the first result arrives.
     */
    private val servicePointItems = mapFilterFlow
        .flatMapLatest { mapRepository.getFilteredServicePointsInBoundsFlow(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Emits nothing until zoom, bounds and filter have each produced a value. A new combination
     * cancels the mailbox query still running for the old one; the groups found are stored in the
     * state holder, which keeps the ones visible for the current bounds, zoom and filter.
     */
    private val mailboxGroups: Flow<List<MailboxGroup>> = combine(zoomFlow, boundsFlow, mapFilterFlow) { zoom, bounds, filter ->
        Triple(zoom, bounds, filter)
    }.flatMapLatest { (zoom, bounds, filter) ->
        mailBoxRepository.getMailBoxesInBoundsFlow(bounds, filter, zoom)
            .onStart { emit(emptyList()) }
            .map { groups ->
                mailBoxStateHolder.setMailBoxes(groups)
                mailBoxStateHolder.getMailBoxes(bounds, zoom, filter)
            }
    }

    private val visibleMailboxGroups = mailboxGroups
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val locationsFlow: SharedFlow<AddressState> = selectedAddressFlow.asSharedFlow()

    val refreshLocationsForBoundsEvents: Channel<LatLngBounds> = refreshLocationsForBoundsChannel

    private val overlayState = combine(
        isBottomSheetExpanded,
        showSearchScreen,
        showFilterScreen,
        showPermissionDialog,
        isSearchEnabled,
    ) { bottomSheetExpanded, searchScreen, filterScreen, permissionDialog, searchEnabled ->
        listOf(bottomSheetExpanded, searchScreen, filterScreen, permissionDialog, searchEnabled)
    }

    val mapViewStateStateFlow: StateFlow<MapViewState> = combine(
        mapFilterFlow,
        servicePointItems,
        visibleMailboxGroups,
        zoomLevel,
        visibleMapBounds,
        overlayState,
        mapStateHolder.userLatLngFlow,
    ) { values ->
        val mapFilter = values[0] as MapFilter
        @Suppress("UNCHECKED_CAST")
        val clusterItems = values[1] as List<ServicePointClusterItem>
        @Suppress("UNCHECKED_CAST")
        val groups = values[2] as List<MailboxGroup>
        // Null until setZoomLevel has been called at least once.
        val zoom = values[3] as Float?
        val bounds = values[4] as LatLngBounds?
        @Suppress("UNCHECKED_CAST")
        val overlays = values[5] as List<Boolean>
        val userLocation = values[6] as LatLng?

        // Only the locations inside the visible part of the map are listed in the sheet.
        val servicePointLocations = clusterItems
            .filter { bounds?.contains(it.position) == true }
            .map { it.toZendeNoLocationItem(userLocation) }
        val mailboxLocations = groups.map { it.toZendeNoLocationItem(userLocation) }

        MapViewState(
            servicePointClusterItems = clusterItems,
            mailboxGroups = groups,
            numberOfFiltersApplied = mapFilter.countShownFilters(),
            showSearchScreen = overlays[1],
            showFilterScreen = overlays[2],
            listItems = sortByDistance(servicePointLocations + mailboxLocations, userLocation),
            bottomSheetIsExpanded = overlays[0],
            showPermissionDialog = overlays[3],
            postBoxIconType = zoom?.zoomToPostBoxIconType(),
            currentLocationButtonEnabled = overlays[4],
        )
    }.stateIn(viewModelScope, SharingStarted.Lazily, MapViewState())

    init {
        // A fixed filter replaces the shared filter for this screen's lifetime and is undone in
        // onCleared.
        val data = locationData
        if (data is FindZendeNoLocationData.FixedFilter) {
            mapFilterStateHolder.setMapFilter { data.mapFilter }
        }
        viewModelScope.launch {
            mapStateHolder.addressFlow.collect { selectedAddressFlow.emit(it) }
        }
        viewModelScope.launch {
            // collectLatest drops a pending lookup when newer groups arrive; emptying times are
            // fetched once per coordinate of a group that has none yet.
            visibleMailboxGroups.collectLatest { groups ->
                groups.filter { mailBoxStateHolder.isMissingEmptyingTimes(it) }
                    .forEach { group ->
                        mailBoxStateHolder.setMailBoxEmptyingTimes(
                            mailBoxRepository.getPreciseEmptyingTimesForCoordinateFlow(group.mailbox.location)
                        )
                    }
            }
        }
    }

    private val boundsFlow: Flow<LatLngBounds>
        get() = visibleMapBounds.filterNotNull()

    private val zoomFlow: Flow<Float>
        get() = zoomLevel.filterNotNull()

    private suspend fun getBoundsAroundLocation(location: LatLng): LatLngBounds {
        return mapRepository.getNearestServicePointBounds(10, location)
    }

    // Sorted by distance only when the user's location is known
    private fun sortByDistance(locations: List<ZendeNoLocationItem>, userLocation: LatLng?): List<ZendeNoLocationItem> =
        userLocation?.let {
            locations.sortedBy { item -> distances[item.zendeNoLocationId] ?: Float.MAX_VALUE }
        } ?: locations

    private fun ServicePointClusterItem.toZendeNoLocationItem(userLocation: LatLng?): ZendeNoLocationItem {
        val id = ZendeNoLocationId(
            id = servicePointId,
            countryCode = countryCode,
            type = if (distributionPointType.isServicePoint()) ZendeNoLocationId.LocationType.ServicePoint else ZendeNoLocationId.LocationType.JalleVan,
        )
        val startContent = TableCellLocationList.StartContent.Icon(distributionPointType.listPinResource, Color.Unspecified, Color.Transparent)
        val endContent = distanceLabel(id, userLocation, position)
        return if (id.type == ZendeNoLocationId.LocationType.ServicePoint) {
            ZendeNoLocationItem.ServicePoint(name, street, "$postalCode $city", startContent, endContent, id)
        } else {
            ZendeNoLocationItem.JalleVan(name, street, "$postalCode $city", startContent, endContent, id)
        }
    }

    private fun MailboxGroup.toZendeNoLocationItem(userLocation: LatLng?): ZendeNoLocationItem {
        val id = ZendeNoLocationId(mailbox.mailboxId, mailbox.countryCode, ZendeNoLocationId.LocationType.MailBox)
        // Danish and Swedish mailboxes get different icons; everything not Danish uses the Swedish
        // one.
        val icon = if (mailbox.countryCode.equals("DK", ignoreCase = true)) R.drawable.ic_map_pin_post_box_dk else R.drawable.ic_map_pin_post_box_se
        return ZendeNoLocationItem.MailBox(
            header = mailbox.street,
            addressLine1 = "${mailbox.postalCode} ${mailbox.city}",
            addressLine2 = null,
            startContent = TableCellLocationList.StartContent.Icon(icon, Color.Unspecified, Color.Transparent),
            endContent = distanceLabel(id, userLocation, mailbox.location),
            zendeNoLocationId = id,
        )
    }

    // Below 1000 m the distance is shown in whole meters; 1500 m becomes 1.5 km. Without a known
    // user location the label is empty.
    private fun distanceLabel(id: ZendeNoLocationId, userLocation: LatLng?, position: LatLng): TableCellLocationList.EndContent {
        val meters = userLocation?.distanceBetweenMeters(position)?.also { distances[id] = it }
        val text = when {
            meters == null -> ""
            meters < 1000 -> "${meters.roundToInt()} m"
            else -> "%.1f km".format(meters / 1000F)
        }
        return TableCellLocationList.EndContent.PriceLabel(text, Color.Unspecified)
    }

    fun onMapReady(hasLocationPermission: Boolean) {
        if (hasLocationPermission && shouldMoveToUserLocation) {
            val location = mapStateHolder.currentUserLatLng ?: return
            viewModelScope.launch {
                // Cleared before suspending, so a repeated onMapReady during the lookup does not
                // queue a second move.
                shouldMoveToUserLocation = false
                refreshLocationsForBoundsChannel.send(getBoundsAroundLocation(location))
            }
        }
    }

    fun enableSearch() {
        isSearchEnabled.value = true
    }

    fun setVisibleMapBounds(bounds: LatLngBounds) {
        visibleMapBounds.value = bounds
    }

    /**
     * Stores the user's location; the map moves to the nearest locations around the first one
     * that arrives.
     */
    fun onUserLocationChanged(userLocation: LatLng) {
        mapStateHolder.setUserLatLng(userLocation)
        if (shouldMoveToUserLocation) {
            shouldMoveToUserLocation = false
            viewModelScope.launch {
                refreshLocationsForBoundsChannel.send(getBoundsAroundLocation(userLocation))
            }
        }
    }

    fun onCurrentLocationClicked(hasLocationPermission: Boolean) {
        if (!hasLocationPermission) {
            showPermissionDialog.value = true
            return
        }
        // Without a known location the map moves as soon as the first one arrives.
        val userLocation = mapStateHolder.currentUserLatLng ?: run {
            shouldMoveToUserLocation = true
            return
        }
        // The button stays disabled until the camera move ends and enableSearch is called.
        if (!isSearchEnabled.value) return
        isSearchEnabled.value = false
        viewModelScope.launch {
            refreshLocationsForBoundsChannel.send(getBoundsAroundLocation(userLocation))
        }
    }

    fun onBottomSheetIsExpanded(isExpanded: Boolean) {
        isBottomSheetExpanded.value = isExpanded
    }

    fun collapseBottomSheet() {
        collapseBottomSheetChannel.trySend(Unit)
    }

    fun onDummySearchBarClicked() {
        showSearchScreen.value = true
    }

    fun onSearchScreenClosed() {
        showSearchScreen.value = false
    }

    fun onFilterClicked() {
        // The filter is remembered when the screen opens, so its analytics log only a change.
        mapFilterStateHolder.rememberCurrentMapFilter()
        showFilterScreen.value = true
    }

    fun onFilteringDoneOrClosed() {
        showFilterScreen.value = false
    }

    fun onPermissionDialogClosed() {
        showPermissionDialog.value = false
    }

    fun onMapLocationClicked(addressState: AddressState) {
        viewModelScope.launch {
            // The search screen closes and the map moves to the chosen place.
            showSearchScreen.value = false
            mapStateHolder.setAddressLocation(addressState)
        }
    }

    fun setZoomLevel(zoom: Float) {
        zoomLevel.value = zoom
    }

    override fun onCleared() {
        super.onCleared()
        mailBoxStateHolder.clearEmptyingTimes()
        // Undoes the fixed filter applied in init, so other screens get the shared filter back.
        if (locationData is FindZendeNoLocationData.FixedFilter) {
            mapFilterStateHolder.setMapFilter()
        }
    }

    // Each enabled filter group counts one for itself plus one per active Shown sub-filter: an
    // enabled group with two Shown entries counts 3.
    private fun MapFilter.countShownFilters(): Int =
        listOfNotNull(jalleVanFilter, servicePointFilter, mailBoxFilter)
            .filter { it.enabled }
            .sumOf { it.activeFilters.filterIsInstance<Filter.Shown>().size + 1 }

    private companion object {
        const val ARG_FIND_ZENDENO_LOCATION_DATA = "arg_find_zendeno_location_data"

        // At 15 and above mailboxes get the regular icon, from 13 the small one; below 13 no
        // mailboxes are shown.
        fun Float.zoomToPostBoxIconType(): PostBoxIconType? = when {
            this >= 15F -> PostBoxIconType.Regular
            this >= 13F -> PostBoxIconType.Small
            else -> null
        }
    }
}
