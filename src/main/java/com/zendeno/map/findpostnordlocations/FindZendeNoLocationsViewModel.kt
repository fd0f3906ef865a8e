package com.zendeno.map.findpostnordlocations

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mailbox.ServicePointClusterItem
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.MapFilter
import com.zendeno.data.FindZendeNoLocationData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import location.AddressState
import location.MapStateHolder
import location.ServicePointRepository
import locationdetails.LocationDetails
import mailbox.MailBoxRepository
import mailbox2.MailboxGroup
import mailbox.MailboxStateHolder
import app.map.MapFilterStateHolder
import app.map.MapViewState
import mapfilter.ZoomLevel

class FindZendeNoLocationsViewModel(
    savedStateHandle: SavedStateHandle,
    private val mapFilterStateHolder: MapFilterStateHolder,
    private val mapStateHolder: MapStateHolder,
    private val mapRepository: ServicePointRepository,
    private val mailBoxRepository: MailBoxRepository,
    private val mailBoxStateHolder: MailboxStateHolder
) : ViewModel() {

    // Data

    // Cleared after the map has been moved to the user's location once
    private var shouldMoveToUserLocation = true

    /**
     * Throws if the screen was opened without this argument, so every navigation to this screen
     * must supply it.
     */
    private val locationData: FindZendeNoLocationData = savedStateHandle["arg_find_zendeno_location_data"]!!

    // State Flows

    private val mapFilterFlow: StateFlow<MapFilter> = mapFilterStateHolder.mapFilterFlow
    private val zoomLevel = MutableStateFlow<Float?>(null)
    private val visibleMapBounds = MutableStateFlow<LatLngBounds?>(null)
    private val isLoading = MutableStateFlow(false)
    private val isBottomSheetExpanded = MutableStateFlow(false)
    private val isMapVisible = MutableStateFlow(false)
    private val hideMap = MutableStateFlow(false)
    private val isSearchEnabled = MutableStateFlow(true)

    // Channels and Flows for events
    private val refreshLocationsChannel = Channel<Unit>()
    private val refreshLocationsForBoundsChannel = Channel<LatLngBounds>()
    private val permissionDeniedFlow = MutableSharedFlow<Unit>()
    private val selectedAddressFlow = MutableSharedFlow<AddressState>()

    /**
     * flatMapLatest drops the previous repository query whenever the filter changes. Eager sharing
     * starts the query at construction, and the list is empty until the first result arrives.
     */
    private val servicePointItems = mapFilterStateHolder.mapFilterFlow
        .flatMapLatest { mapRepository.getServicePoints(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val visibleMailboxGroups = combine(zoomFlow, boundsFlow, mapFilterFlow) { zoom, bounds, filter ->
        mailBoxStateHolder.getVisibleGroups(bounds, zoom, filter)
    }

    private val zoomState = zoomLevel.mapLatest { zoom -> zoom?.let { toZoomLevel(it) } }

    // Location items cached by service point or mailbox group id
    private val zendeNoLocationMap: MutableMap<String, LocationItem> = LinkedHashMap()

    /**
     * Emits nothing until zoom, bounds and filter have each produced a non-null value. A new
     * combination cancels the mailbox query still running for the old one.
     */
    private val mailboxGroups = combine(zoomFlow, boundsFlow, mapFilterFlow) { values -> values }
        .flatMapLatest { values ->
            val zoom = values[0] as Float
            val bounds = values[1] as LatLngBounds
            val filter = values[2] as MapFilter
            mailBoxRepository.getMailboxGroups(bounds, filter, zoom)
        }

    // Mailboxes of the selected group, starting with the ones at the current map center
    private val selectedMailboxes = mailboxGroups
        .map { groups ->
            groups.firstOrNull { mailBoxStateHolder.isSelected(it) }
                ?.let { mailBoxRepository.getMailboxes(it.location.latLng) }
                ?: emptyList()
        }
        .onStart {
            // Before the first group list arrives, this seeds the selection with the mailboxes at
            // the map center. It is skipped while no bounds have been set.
            val center = mapCenter ?: return@onStart
            emit(mailBoxRepository.getMailboxes(center))
        }

    val locationsFlow: SharedFlow<AddressState> = selectedAddressFlow.asSharedFlow()

    /**
     * Rendezvous channel, so send suspends until the UI receives. That is why senders run inside
     * launched coroutines.
     */
    val refreshLocationsEvents: ReceiveChannel<Unit> = refreshLocationsChannel

    val refreshLocationsForBoundsEvents: ReceiveChannel<LatLngBounds> = refreshLocationsForBoundsChannel

    val permissionDeniedEvents = permissionDeniedFlow

    val viewState: StateFlow<MapViewState> = combine(
        mapFilterFlow,
        isLoading,
        isBottomSheetExpanded,
        isMapVisible,
        servicePointItems,
        visibleMailboxGroups,
        hideMap,
        zoomState,
        boundsFlow.filterNotNull(),
        isSearchEnabled
    ) { values ->
        val mapFilter = values[0] as MapFilter
        val loading = values[1] as Boolean
        val bottomSheetExpanded = values[2] as Boolean
        val mapVisible = values[3] as Boolean
        val clusterItems = values[4] as List<ServicePointClusterItem>
        val groups = values[5] as List<MailboxGroup>
        val mapHidden = values[6] as Boolean
        // Null until setZoomLevel has been called at least once.
        val zoom = values[7] as ZoomLevel?
        val bounds = values[8] as LatLngBounds
        val searchEnabled = values[9] as Boolean

        val servicePointLocations = clusterItems
            .filter { bounds.contains(it.position) }
            .mapNotNull { item ->
                if (zendeNoLocationMap.containsKey(item.id)) {
                    // Items are built once per id and then reused from the cache.
                    zendeNoLocationMap[item.id]
                } else {
                    // A null result is not cached, so creation is tried again on the next
                    // emission.
                    createServicePointLocationItem(item, mapStateHolder.userLocation)
                        ?.also { zendeNoLocationMap[item.id] = it }
                }
            }
        val mailboxLocations = groups.map { group ->
            zendeNoLocationMap.computeIfAbsent(group.id) {
                createMailboxLocationItem(group, mapStateHolder.userLocation)
            }
        }

        MapViewState(
            clusterItems,
            groups,
            toFilterState(mapFilter),
            loading,
            bottomSheetExpanded,
            sortByDistance(servicePointLocations + mailboxLocations),
            mapVisible,
            mapHidden,
            zoom,
            searchEnabled,
            false
        )
    }.stateIn(viewModelScope, SharingStarted.Lazily, MapViewState())

    init {
        // A fixed filter replaces the shared filter for this screen's lifetime and is undone in
        // onCleared.
        if (locationData is FindZendeNoLocationData.FixedFilter) {
            mapFilterStateHolder.updateFilter { locationData.filter }
        }
        viewModelScope.launch {
            mapStateHolder.addressState.collect { selectedAddressFlow.emit(it) }
        }
        viewModelScope.launch {
            selectedMailboxes.collect { mailBoxStateHolder.setSelectedMailboxes(it) }
        }
        viewModelScope.launch {
            // collectLatest drops a pending store update when newer groups arrive.
            mailboxGroups.collectLatest { mailBoxStateHolder.setGroups(it) }
        }
    }

    private val mapCenter: LatLng?
        get() = visibleMapBounds.value?.center

    private val boundsFlow: Flow<LatLngBounds>
        get() = visibleMapBounds.filterNotNull()

    private val zoomFlow: Flow<Float>
        get() = zoomLevel.filterNotNull()

    private suspend fun getBoundsAroundCurrentLocation(): LatLngBounds {
        // Suspends until a current location is known.
        val location = mapStateHolder.currentLocation.filterNotNull().first()
        return mapRepository.getBounds(10, location)
    }

    // Sorted by distance only when the user's location is known
    private fun sortByDistance(locations: List<LocationItem>): List<LocationItem> =
        mapStateHolder.userLocation?.let {
            // Distances are compared in meters, so 1.2 km becomes 1200 and sorts after 900 m.
            // Items with no distance compare as null, which compareBy puts first.
            locations.sortedWith(
                compareBy<LocationItem> { item ->
                    when (val distance = item.details.distance) {
                        is LocationDetails.Distance.Kilometers -> (distance.value * 1000).toInt()
                        is LocationDetails.Distance.Meters -> distance.value
                        null -> null
                    }
                }
            )
        } ?: locations

    fun refreshLocations() {
        viewModelScope.launch {
            refreshLocationsChannel.send(Unit)
        }
    }

    fun onMapReady(hasLocationPermission: Boolean) {
        if (hasLocationPermission && shouldMoveToUserLocation) {
            viewModelScope.launch {
                // Cleared before suspending, so a repeated onMapReady during the location wait
                // does not queue a second move.
                shouldMoveToUserLocation = false
                refreshLocationsForBoundsChannel.send(getBoundsAroundCurrentLocation())
            }
        }
    }

    fun enableSearch() {
        isSearchEnabled.value = true
    }

    fun setMapVisible(visible: Boolean) {
        isMapVisible.value = visible
    }

    fun setVisibleMapBounds(bounds: LatLngBounds) {
        visibleMapBounds.value = bounds
    }

    fun onLocationPermissionResult(hasLocationPermission: Boolean, isLocationEnabled: Boolean) {
        viewModelScope.launch {
            if (!hasLocationPermission) {
                permissionDeniedFlow.emit(Unit)
                return@launch
            }
            if (!isLocationEnabled) {
                // Always true here, so the map is hidden until clearHideMap is called.
                hideMap.value = !isLocationEnabled
                return@launch
            }
            // Searching around the user happens once, until enableSearch turns it back on.
            if (!isSearchEnabled.value) return@launch
            isSearchEnabled.update {
                refreshLocationsForBoundsChannel.send(getBoundsAroundCurrentLocation())
                false
            }
        }
    }

    fun startLoading() {
        isLoading.value = true
    }

    fun expandBottomSheet() {
        // The state holder is told the filter opened before the sheet is shown as expanded.
        mapFilterStateHolder.onFilterOpened()
        isBottomSheetExpanded.value = true
    }

    fun collapseBottomSheet() {
        isBottomSheetExpanded.value = false
    }

    fun onAddressSelected(addressState: AddressState) {
        viewModelScope.launch {
            // Loading stops as soon as an address is chosen, before the map state is updated.
            isLoading.value = false
            mapStateHolder.setAddressState(addressState)
        }
    }

    fun onLocationSelected(latLng: LatLng) {
        mapStateHolder.setSelectedLocation(latLng)
    }

    fun clearHideMap() {
        hideMap.value = false
    }

    fun stopLoading() {
        isLoading.value = false
    }

    fun setZoomLevel(zoom: Float) {
        zoomLevel.value = zoom
    }

    override fun onCleared() {
        super.onCleared()
        mailBoxStateHolder.clear()
        // Undoes the fixed filter applied in init, so other screens get the shared filter back.
        if (locationData is FindZendeNoLocationData.FixedFilter) {
            mapFilterStateHolder.resetFilter()
        }
    }
}
