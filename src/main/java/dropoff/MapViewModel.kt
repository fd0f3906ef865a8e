/*
 * Drives a drop-off map screen. It loads service-point cluster items once and filters them by
 * country and a config allow list, then joins them with the visible map bounds and each point's
 * availability into a pickup list sorted by distance. Screen state lives in several
 * MutableStateFlows, and uiState combines nine of them into one DropOffViewState on
 * Dispatchers.Default, shared eagerly in viewModelScope. Camera moves go out through a rendezvous
 * channel and sheet prompts through a SharedFlow. uiState stays at its default until
 * onBoundsChanged supplies the first non-null bounds.
 */
package dropoff

import android.location.Location
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.data.DropOffData
import com.zendeno.data.ItemId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MapViewModel(
    private val mapStateHolder: MapStateHolder,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val jalleVanConfigRepository: MessagingConfigLoader,
    private val mapRepository: ServicePointRepository,
    private val savedStateHandle: SavedStateHandle,
    private val servicePointStateHolder: ServicePointStateHolder,
    private val commonPreferences: SettingsStore,
    private val availabilityStateHolder: ServicePointCache,
    private val preferencesRepository: PreferencesRepository
) : ViewModel() {

    /**
     * Read on first use from the saved state and cast to DropOffData. A missing or wrong-typed
     * argument throws at that moment, which can be the first uiState emission or
     * onSignInRequested.
     */
    private val deliveryItemLazy = lazy {
        val dropOffData = savedStateHandle.get<Any>("arg_drop_off_data") as DropOffData
        DeliveryItemMapper.toDeliveryItem(dropOffData)
    }
    private val permissionGranted = MutableStateFlow(false)
    /**
     * With no replay or buffer, emit waits for current collectors, and an event sent while nobody
     * collects is lost.
     */
    private val sheetEvents: MutableSharedFlow<Unit> = MutableSharedFlow()

    private val bottomSheetMode = MutableStateFlow<BottomSheetMode>(BottomSheetMode.ServicePointHome)
    private val selectedBounds = MutableStateFlow<LatLngBounds?>(null)
    /**
     * Unbuffered, so send suspends until the UI receives from mapMoveEventChannel, and each bounds
     * reaches one receiver.
     */
    private val mapMoveEvents = Channel<LatLngBounds>()
    private val mapReady = MutableStateFlow(true)
    private val sheetVisible = MutableStateFlow(true)
    /**
     * Keyed by servicePointId and filled once in init from the first cluster list.
     */
    private val clusterItemsById = MutableStateFlow<Map<String, ServicePointClusterItem>>(emptyMap())
    /**
     * Holds only Loaded availabilities, rebuilt on each refresh event.
     */
    private val servicePointIds = MutableStateFlow<List<ServicePointAvailability.Loaded>>(emptyList())
    /**
     * Holds the pickup points inside the current bounds, sorted by distance and rebuilt by the
     * first init coroutine.
     */
    private val favouriteServicePointIds = MutableStateFlow<List<PickupPoint>>(emptyList())
    /**
     * Read once at construction. filterClusterItems and onSignInRequested both compare against
     * this value.
     */
    private val countryCode = commonPreferences.getUserProfile().countryCode
    /**
     * Lets setMapReady move the camera to nearby points only on its first ready=true call.
     */
    private var isInitialLoad = true

    /**
     * Replay of one keeps the latest refresh, so a refresh emitted before the collector subscribes
     * still triggers a rebuild.
     */
    private val refreshEvents: MutableSharedFlow<Unit> = MutableSharedFlow(replay = 1)
    private val loadingState = MutableStateFlow(false)
    private val availabilityState = MutableStateFlow(false)

    val sheetEventFlow: SharedFlow<Unit> = sheetEvents

    val mapMoveEventChannel: ReceiveChannel<LatLngBounds> = mapMoveEvents

    val mapReadyState: StateFlow<Boolean> = mapReady.asStateFlow()

    // Convert VM state to Compose UIState
    val uiState =
        combine(
            selectedBounds.filterNotNull(),
            clusterItemsById,
            bottomSheetMode,
            permissionGranted,
            favouriteServicePointIds,
            servicePointIds,
            sheetVisible,
            loadingState,
            availabilityState
        ) { items ->
            @Suppress("UNCHECKED_CAST")
            val clusterItems = items[1] as Map<String, ServicePointClusterItem>
            // combine with this many flows passes an array in argument order: 0 bounds (only gates
            // emission), 1 cluster map, 2 mode, 3 permission, 4 pickup list, 5 loaded
            // availabilities, 6 sheet visibility, 7 loadingState, 8 availabilityState.
            val mode = items[2] as BottomSheetMode
            @Suppress("UNCHECKED_CAST")
            val dropOffItems = items[4] as List<PickupPoint>
            @Suppress("UNCHECKED_CAST")
            val availabilities = items[5] as List<ServicePointAvailability.Loaded>

            // The fifth argument keeps only cluster items whose id is among the loaded
            // availabilities. For example, items a, b and c with only a loaded yield [a].
            DropOffViewState(
                clusterItems.values.toList(),
                dropOffItems,
                mode.toBottomSheetState(),
                items[3] as Boolean,
                clusterItems.values.filter { clusterItem ->
                    availabilities.map { it.servicePointId }.contains(clusterItem.servicePointId)
                },
                items[6] as Boolean,
                deliveryItemLazy.value,
                items[7] as Boolean,
                items[8] as Boolean
            )
        }.flowOn(Dispatchers.Default)
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                DropOffViewState()
            )

    /**
     * Setting this back to true lets the next updateLocationPermission call move the map again.
     */
    fun showMapSheet() {
        sheetVisible.value = true
    }

    init {
        // Builds the sorted drop-off list from the cluster items inside the visible bounds
        viewModelScope.launch(Dispatchers.Default) {
            // collectLatest cancels an unfinished rebuild when the bounds, the items or the
            // availabilities change, so only the newest combination is written.
            combine(
                selectedBounds.filterNotNull(),
                clusterItemsById,
                servicePointIds
            ) { bounds, clusterItems, availabilities ->
                Triple(bounds, clusterItems, availabilities)
            }.collectLatest { (bounds, clusterItems, availabilities) ->
                favouriteServicePointIds.value = clusterItems.values
                    .filter { bounds.contains(it.position) }
                    .map { clusterItem ->
                        val userLatLng = mapStateHolder.userLatLng()
                        // A point with no loaded entry is passed on as NotLoaded rather than left
                        // out.
                        val availability: ServicePointAvailability =
                            availabilities.firstOrNull { it.servicePointId == clusterItem.servicePointId }
                                ?: ServicePointAvailability.NotLoaded(clusterItem.servicePointId)
                        // Distance is measured from the user's location when it lies inside the
                        // bounds, otherwise from the bounds center. For example, a user panned
                        // away from their position is measured from the screen center.
                        val referencePoint =
                            mapStateHolder.userLatLng()?.takeIf { bounds.contains(it) } ?: bounds.center
                        clusterItem.toPickupPoint(userLatLng, availability, referencePoint)
                    }
                    .sortedBy { it.distance }
            }
        }

        // Only the first list from clusterItems() is taken, so later emissions of that flow never
        // reach the map.
        viewModelScope.launch(Dispatchers.Default) {
            clusterItemsById.value =
                filterClusterItems(mapRepository.clusterItems().first()).associateBy { it.servicePointId }
        }

        viewModelScope.launch(Dispatchers.Default) {
            refreshEvents.collect {
                // Takes a snapshot of every per-point flow's current value and keeps the Loaded
                // ones, so a point no longer Loaded drops out on the next refresh.
                servicePointIds.value = availabilityStateHolder.servicePoints.value
                    .map { it.value }
                    .filterIsInstance<ServicePointAvailability.Loaded>()
            }
        }

        // Any service point whose availability gets loaded triggers a refresh of the loaded list
        viewModelScope.launch {
            // Restarts the merge whenever the collection of per-point flows changes, so points
            // that are added get watched and points that are removed stop being watched.
            availabilityStateHolder.servicePoints.collectLatest { availabilityFlows ->
                merge(*availabilityFlows.map { it.filterIsInstance<ServicePointAvailability.Loaded>() }.toTypedArray())
                    .collect { refreshEvents.emit(Unit) }
            }
        }

        viewModelScope.launch {
            // Both flags are the inverse of the stored preference: an inactive session sets
            // loadingState, and incomplete onboarding sets availabilityState.
            preferencesRepository.observe().collectLatest { data ->
                loadingState.value = !data.isSessionActive
                availabilityState.value = !data.isOnboardingComplete
            }
        }
    }

    fun onBoundsChanged(bounds: LatLngBounds) {
        selectedBounds.value = bounds
    }

    fun setMapReady(ready: Boolean) {
        // Later calls, including another true, do nothing, so the camera jumps to nearby points
        // once per ViewModel.
        if (isInitialLoad && ready) {
            isInitialLoad = false
            viewModelScope.launch(Dispatchers.Default) {
                // Suspends until a user location exists, then until the UI receives the bounds.
                val bounds = nearbyServicePointBounds()
                mapMoveEvents.send(bounds)
            }
        }
    }

    /**
     * Checked in order: without fromService, a sheet event is emitted. Otherwise, without
     * fromUser, permissionGranted becomes true. Otherwise, and only while the sheet is visible,
     * the map moves to nearby points and sheetVisible becomes false.
     */
    fun updateLocationPermission(fromService: Boolean, fromUser: Boolean) {
        viewModelScope.launch {
            if (!fromService) {
                sheetEvents.emit(Unit)
                return@launch
            }
            if (!fromUser) {
                permissionGranted.value = !fromUser
                return@launch
            }
            if (!sheetVisible.value) {
                return@launch
            }
            // Moves the map to the nearby service points once, then clears the flag
            sheetVisible.update {
                val bounds = nearbyServicePointBounds()
                mapMoveEvents.send(bounds)
                false
            }
        }
    }

    private fun setBottomSheetMode(mode: BottomSheetMode) {
        // Loading of the selected point starts before the mode is published.
        if (mode is BottomSheetMode.ServicePointDetail) {
            servicePointStateHolder.loadServicePoint(mode.servicePointId, mode.countryCode)
        }
        bottomSheetMode.value = mode
    }

    private suspend fun filterClusterItems(
        clusterItems: List<ServicePointClusterItem>
    ): List<ServicePointClusterItem> {
        // An item passes only if its country matches the profile country read at construction and
        // its postal code or type id is in allowedIds. An empty allow list removes every item.
        val filterIds = jalleVanConfigRepository.getConfig()
            .forUserProfile(commonPreferences.getUserProfile())
            .allowedIds
        return clusterItems
            .filter {
                it.countryCode == countryCode &&
                        (filterIds.contains(it.postalCode) || filterIds.contains(it.typeId))
            }
    }

    private suspend fun nearbyServicePointBounds(): LatLngBounds {
        val latLng = mapStateHolder.observeUserLatLng().filterNotNull().first()
        return mapRepository.boundsForNearestServicePoints(6, latLng)
    }

    fun onClusterItemClick(clusterItem: ServicePointClusterItem) {
        updateBottomSheet(
            clusterItem.servicePointId,
            clusterItem.servicePointType.isJalleVan(),
            clusterItem.countryCode
        )
    }

    /**
     * Each preferences emission writes isSessionActive = true back through the repository.
     */
    fun observeVisibilityFlags() {
        viewModelScope.launch {
            preferencesRepository.observe().collectLatest {
                preferencesRepository.update { preferences -> preferences.copy(isSessionActive = true) }
            }
        }
    }

    /**
     * Each preferences emission writes isOnboardingComplete = true back through the repository.
     */
    fun observePreferences() {
        viewModelScope.launch {
            preferencesRepository.observe().collectLatest {
                preferencesRepository.update { preferences -> preferences.copy(isOnboardingComplete = true) }
            }
        }
    }

    fun onDropOffItemSelected(dropOffListItem: PickupPoint) {
        updateBottomSheet(
            dropOffListItem.servicePointId,
            dropOffListItem is PickupPoint.JalleVan,
            dropOffListItem.countryCode
        )
    }

    private suspend fun isSignedIn(): Boolean {
        val signedIn = encryptedPreferencesRepository.isSignedIn()

        return signedIn
    }

    /**
     * A signed-out user picking a JalleVan point gets SignIn mode, and every other case gets
     * detail mode. For example, signed out with a non-JalleVan point gives ServicePointDetail.
     */
    private fun updateBottomSheet(
        servicePointId: String,
        isJalleVan: Boolean,
        servicePointCountryCode: String,
    ) {
        viewModelScope.launch {

            setBottomSheetMode(
                if (!isSignedIn() && isJalleVan) BottomSheetMode.SignIn(
                    servicePointId,
                    servicePointCountryCode
                )
                else BottomSheetMode.ServicePointDetail(servicePointId, servicePointCountryCode)
            )
        }
    }

    /**
     * The SignIn state carries the user profile read when the mode is mapped, not when it was set.
     */
    private fun BottomSheetMode.toBottomSheetState(): BottomSheetViewState =
        when (this) {
            is BottomSheetMode.ServicePointHome -> BottomSheetViewState.ServicePointHome
            is BottomSheetMode.ServicePointDetail -> BottomSheetViewState.ServicePointDetail
            is BottomSheetMode.SignIn -> BottomSheetViewState.SignIn(commonPreferences.getUserProfile())
        }

    /**
     * Does nothing while signed out. Otherwise checkSignedIn on the delivery item decides: true
     * turns a pending SignIn into detail for the same point, with the profile country instead of
     * the point's, and emits true to mapReady. false emits false.
     */
    fun onSignInRequested() {
        viewModelScope.launch {
            if (!isSignedIn()) {
                return@launch
            }
            val itemId = ItemId(deliveryItemLazy.value.itemId)

            if (trackingCommonRepository.checkSignedIn(itemId)) {
                if (bottomSheetMode.value is BottomSheetMode.SignIn) {
                    val mode = bottomSheetMode.value as BottomSheetMode.SignIn
                    setBottomSheetMode(
                        BottomSheetMode.ServicePointDetail(mode.servicePointId, countryCode)
                    )
                }
                mapReady.emit(true)
            } else {
                mapReady.emit(false)
            }
        }
    }


    fun onBottomSheetDismissed() {
        setBottomSheetMode(BottomSheetMode.ServicePointHome)

    }


    fun onLocationUpdated(newLocation: Location) {
        // Converts the platform Location before storing it, so the user-location readers in this
        // class see the new position.
        mapStateHolder.update(LocationTypes.fromLocation(newLocation))
    }

    fun hideLoadingIndicator() {
        // Clears the permission flag that uiState passes as its fourth argument.
        permissionGranted.value = false
    }

    fun containsServicePoint(servicePointId: String): Boolean {
        // Looks only at loaded availabilities, so it returns false for every id until some
        // availability has loaded.
        return servicePointIds.value.map { it.servicePointId }.contains(servicePointId)
    }
}
