/*
 * Runs a drop-off map screen. It keeps map bounds, filtered service points, their availability,
 * the bottom-sheet mode and onboarding flags in separate flows and merges them into one
 * DropOffViewState. Coroutines started in init rebuild the distance-sorted list of visible points,
 * load the points once, and turn availability changes into a refreshed set of available points. UI
 * callbacks feed bounds, clicks, login results and location in, and zoom targets go back out
 * through a rendezvous channel. A click on a JalleVan point while signed out opens a SignIn sheet,
 * and onLoginResult turns that sheet into Detail when the tracked item belongs to the user.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import android.location.Location
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.data.DropOffData
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository
import com.zendeno.map.repository.MapRepository
import com.zendeno.map.repository.MapStateHolder
import com.zendeno.map.repository.isJalleVan
import com.zendeno.map.repository.toLatLng
import com.zendeno.map.ui.map.ServicePointClusterItem
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.parcelboxsendreturn.Availability
import com.zendeno.tracking.parcelboxsendreturn.ServicePointStateHolder
import com.zendeno.tracking.parcelboxsendreturn.map.BottomSheetMode.Detail
import com.zendeno.tracking.parcelboxsendreturn.repository.DeliveryItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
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

@HiltViewModel
internal class DropOffViewModel @Inject constructor(
    private val mapStateHolder: MapStateHolder,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val jalleVanConfigRepository: JalleVanConfigRepository,
    private val mapRepository: MapRepository,
    private val savedStateHandle: SavedStateHandle,
    private val servicePointStateHolder: ServicePointStateHolder,
    private val commonPreferences: CommonPreferences,
    private val availabilityStateHolder: AvailabilityStateHolder,
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {

    /**
     * Read once at construction. It is used both to filter service points and for the Detail mode
     * built in onLoginResult, so a later country change in preferences is not picked up here.
     */
    private val countryCode: String = commonPreferences.country.countryCode
    private val deliveryItem: DeliveryItem by lazy {
        // Resolved on first use: the first viewStateFlow emission or onLoginResult. The !! throws
        // if the navigation argument is absent.
        savedStateHandle.get<DropOffData>("arg_drop_off_data")!!.toDeliveryItem()
    }

    /**
     * Lets initialZoom send bounds at most once per view model, and only on a call where
     * permissions and location are available.
     */
    private var initialZoomPending: Boolean = true
    /**
     * Set true by onCurrentLocationClicked when permissions are missing and cleared by
     * onPermissionDialogClosed; passed to the view state as showPermissionDialog.
     */
    private val permissionDialogShown: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Has no replay or buffer, so emit suspends until current subscribers take the event, and an
     * event emitted with no subscriber is lost.
     */
    private val showTurnOnLocationDialogEvents = MutableSharedFlow<Unit>()
    val showTurnOnLocationDialogFlow: MutableSharedFlow<Unit> = showTurnOnLocationDialogEvents
    private val bottomSheetModeFlow: MutableStateFlow<BottomSheetMode> = MutableStateFlow(BottomSheetMode.Default)

    /**
     * Stays null until the first onBoundsChanged. Both combine pipelines filter out null, so the
     * view state keeps its initial value and the list stays empty until the map reports bounds.
     */
    private val visibleBoundsFlow: MutableStateFlow<LatLngBounds?> = MutableStateFlow(null)
    /**
     * Channel() has zero capacity, so each send suspends until the UI receives from
     * zoomBoundsReceiveChannel.
     */
    private val zoomBoundsChannel: Channel<LatLngBounds> = Channel()
    val zoomBoundsReceiveChannel: ReceiveChannel<LatLngBounds> = zoomBoundsChannel
    /**
     * Starts true. As a StateFlow it ignores an emit equal to its current value, so collectors see
     * only real changes between owned and not owned.
     */
    private val userOwnedEvents = MutableStateFlow(true)
    val userOwnedFlow = userOwnedEvents.asStateFlow()
    /**
     * True means a new current-location zoom may start. onCurrentLocationClicked sets it false
     * after sending bounds, and onAnimatedToLocation restores it. It also drives
     * currentLocationButtonEnabled.
     */
    private val animatedToLocationFlow = MutableStateFlow(true)
    /**
     * Empty until the load coroutine in init finishes. Since associateBy is used, a duplicated
     * servicePointId keeps only the last item.
     */
    private val servicePointsByIdFlow: MutableStateFlow<Map<String, ServicePointClusterItem>> = MutableStateFlow(mapOf())

    private val availableServicePointsFlow: MutableStateFlow<List<Availability.Available>> = MutableStateFlow(listOf())

    private val dropOffListItemsFlow: MutableStateFlow<List<DropOffListItem>> = MutableStateFlow(listOf())

    /**
     * replay = 1 means the latest signal is still delivered to a collector that subscribes after
     * it was emitted.
     */
    private val availabilityChangedFlow = MutableSharedFlow<Unit>(replay = 1)

    private val showHowToWriteTutorialFlow = MutableStateFlow(false)
    private val showLabellessOnboardingFlow = MutableStateFlow(false)

    /**
     * Combining nine flows uses the array overload, so the values arrive as an array and are cast
     * by position; indices 0 to 8 must follow the order of the flows passed in. With
     * SharingStarted.Eagerly collection starts at creation, and the initial DropOffViewState stays
     * until every source, non-null bounds included, has emitted.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    val viewStateFlow: StateFlow<DropOffViewState> =
        combine(
            visibleBoundsFlow.filterNotNull(),
            servicePointsByIdFlow,
            bottomSheetModeFlow,
            permissionDialogShown,
            dropOffListItemsFlow,
            availableServicePointsFlow,
            animatedToLocationFlow,
            showHowToWriteTutorialFlow,
            showLabellessOnboardingFlow,
        ) { values ->
            val visibleBounds = values[0] as LatLngBounds
            val servicePointsById = values[1] as Map<String, ServicePointClusterItem>
            val mode = values[2] as BottomSheetMode
            val showPermissionsDialog = values[3] as Boolean
            val list = values[4] as List<DropOffListItem>
            // Only Available entries are stored here; the list is used solely to match ids.
            val availableServicePoints = values[5] as List<Availability>
            val animatedToLocation = values[6] as Boolean
            val showHowToWriteTutorial = values[7] as Boolean
            val showLabellessOnboarding = values[8] as Boolean

            // For availableParcelBoxes, with points A, B and C where A and C are Available, the
            // result is [A, C] in map order.
            DropOffViewState(
                mapItems = servicePointsById.values.toList(),
                dropOffListItems = list,
                bottomSheetViewState = toBottomSheetViewState(mode),
                showPermissionDialog = showPermissionsDialog,
                availableParcelBoxes = servicePointsById.values
                    .filter { it.servicePointId in availableServicePoints.map { it.servicePointId } },
                currentLocationButtonEnabled = animatedToLocation,
                deliveryItem = deliveryItem,
                showHowToWriteTutorial = showHowToWriteTutorial,
                showLabellessOnboarding = showLabellessOnboarding,
            )
        }
            .flowOn(Dispatchers.Default)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = DropOffViewState(),
            )

    init {
        viewModelScope.launch(Dispatchers.Default) {
            // collectLatest cancels an unfinished rebuild when bounds, points or availability
            // change, so only the latest combination writes the list.
            combine(
                visibleBoundsFlow.filterNotNull(),
                servicePointsByIdFlow,
                availableServicePointsFlow,
            ) { visibleBounds, servicePointsById, availableServicePoints ->
                Triple(
                    visibleBounds,
                    servicePointsById,
                    availableServicePoints,
                )
            }
                .collectLatest { (bounds, servicePointsChuched, availableServicePoints) ->
                    val servicePointsInvisibleBounds =
                        servicePointsChuched.values
                            .filter { servicePoint -> bounds.contains(servicePoint.position) }
                            .map { visibleServicePoint ->
                                val userPosition: LatLng? = mapStateHolder.currentUserLatLng
                                // A point with no Available entry gets Unknown, so every point
                                // inside the bounds yields exactly one list item.
                                val availability: Availability = availableServicePoints
                                    .firstOrNull { it.servicePointId == visibleServicePoint.servicePointId }
                                    ?: Availability.Unknown(
                                        servicePointId = visibleServicePoint.servicePointId,
                                    )
                                // Measure from the user's position when it lies inside the bounds, else from the center
                                val distanceOriginLatLng = mapStateHolder.currentUserLatLng
                                    ?.takeIf { bounds.contains(it) }
                                    ?: bounds.center

                                // currentLocation may be null when no user position is known. The
                                // anchor is what distanceFromAnchor refers to, and the items are
                                // then sorted ascending by it, nearest first.
                                visibleServicePoint.toDropOffSheetListItem(
                                    currentLocation = userPosition,
                                    availability = availability,
                                    anchorPosition = distanceOriginLatLng,
                                )
                            }
                            .sortedBy { it.distanceFromAnchor }

                    // Replaces the whole list. Bounds that contain no point give an empty list.
                    dropOffListItemsFlow.value =
                        servicePointsInvisibleBounds
                }
        }

        viewModelScope.launch(Dispatchers.Default) {
            // first() takes a single emission, so later updates from mapRepository.servicePoints
            // do not reach this screen.
            val servicePointsFilledWithOpeningHours = mapRepository.servicePoints.first()
            // The result is keyed by id below, which triggers the view state and list rebuild.
            val filteredServicePoints = fetchFilteredServicePoints(servicePointsFilledWithOpeningHours)
            servicePointsByIdFlow.value =
                filteredServicePoints
                    .associateBy { it.servicePointId }
        }

        viewModelScope.launch(Dispatchers.Default) {
            // Ignores the signal payload and reads the current value of every per-point flow,
            // keeping only the Available ones.
            availabilityChangedFlow.collect {
                availableServicePointsFlow.value = availabilityStateHolder.availabilityListStateFlow.value
                    .map { it.value }
                    .filterIsInstance<Availability.Available>()
            }
        }

        viewModelScope.launch {
            // On each new list of per-point flows, merges their Available emissions and signals
            // once for each. collectLatest drops the previous merge when the list changes. States
            // other than Available never signal.
            availabilityStateHolder.availabilityListStateFlow.collectLatest { list ->
                val mergedAvailability: Flow<Availability.Available> = list.map { availability ->
                    availability.filterIsInstance<Availability.Available>()
                }
                    .merge()

                mergedAvailability.collect {
                    availabilityChangedFlow.emit(Unit)
                }
            }
        }

        viewModelScope.launch {
            // Each flag is the inverse of its stored seen flag: the tutorial or onboarding shows
            // until it is marked seen.
            preferencesRepository.preferencesFlow.collectLatest { preferences ->
                showHowToWriteTutorialFlow.value = !preferences.hasSeenHowToWriteTutorial
                showLabellessOnboardingFlow.value = !preferences.hasSeenLabellessOnboarding
            }
        }
    }

    /**
     * For Detail the service point key is set before the mode changes, so the details sheet
     * reading the holder gets the right point as soon as the mode emits.
     */
    private fun showBottomSheet(mode: BottomSheetMode) {
        if (mode is Detail) {
            servicePointStateHolder.setServicePointKey(
                servicePointInfo = mode.servicePointId,
                countryCode = mode.countryCode,
            )
        }

        bottomSheetModeFlow.value = mode
    }

    /**
     * Decide which bottom sheet to display when an item on the map or list has been clicked.
     * If the item clicked is a parcel box and the user is not logged in, we display a
     * log in bottom sheet, otherwise we jump straight to the details bottom sheet.
     */
    private fun openServicePointSheet(
        servicePointId: String,
        isJalleVan: Boolean,
        servicePointCountryCode: String,
    ) {
        // Launched because isUserLoggedIn suspends. Points that are not JalleVan always go to
        // Detail, whatever the login state.
        viewModelScope.launch {
            val bottomSheetMode = if (isUserLoggedIn().not() && isJalleVan) {
                BottomSheetMode.SignIn(
                    servicePointId = servicePointId,
                    countryCode = servicePointCountryCode,
                )
            } else {
                Detail(
                    servicePointId = servicePointId,
                    countryCode = servicePointCountryCode,
                )
            }
            showBottomSheet(bottomSheetMode)
        }
    }

    private suspend fun fetchFilteredServicePoints(
        servicePoints: List<ServicePointClusterItem>,
    ): List<ServicePointClusterItem> {
        // The configured type ids are fetched on each call. A point is kept when it matches the
        // view model's country and either its boxTypeId or its typeId is listed; for example, with
        // ids [3, 7], a point with boxTypeId 7 and typeId 1 is kept.
        val configuredServicePointTypes = jalleVanConfigRepository()
            .getRegionConfig(commonPreferences.country)
            .servicePointTypeIds
        return servicePoints
            .filter { it.countryCode == countryCode }
            .filter { it.boxTypeId in configuredServicePointTypes || it.typeId in configuredServicePointTypes }
    }

    /**
     * The item's JalleVan subtype decides whether a signed-out user sees the sign-in sheet.
     */
    fun onListItemClicked(dropOffListItem: DropOffListItem) {
        openServicePointSheet(
            dropOffListItem.servicePointId,
            dropOffListItem is DropOffListItem.JalleVan,
            dropOffListItem.countryCode,
        )
    }

    /**
     * True only for ids currently held as Available; scans the whole list on each call.
     */
    fun shouldUseBlueIcon(servicePointId: String): Boolean = availableServicePointsFlow.value.map { it.servicePointId }
        .contains(servicePointId)

    /**
     * Does nothing while the user is still signed out.
     */
    fun onLoginResult() {
        viewModelScope.launch {
            if (isUserLoggedIn().not()) {
                return@launch
            }

            // Reading deliveryItem here may trigger its lazy argument lookup.
            val isUserOwned = trackingCommonRepository.isUserOwned(ItemId(deliveryItem.itemId))
            if (isUserOwned) {
                // Leave the sign-in sheet for the details of the same service point
                (bottomSheetModeFlow.value as? BottomSheetMode.SignIn)?.let { signIn ->
                    showBottomSheet(Detail(signIn.servicePointId, countryCode))
                }
                // If the mode is not SignIn, the sheet is left as it is and only the owned state
                // is emitted.
                userOwnedEvents.emit(true)
            } else {
                userOwnedEvents.emit(false)
            }
        }
    }

    /**
     * The list pipeline does not combine on location, so a new position shows up in list items
     * only on the next bounds, point or availability change.
     */
    fun onNewUserLocation(newLocation: Location) {
        mapStateHolder.setUserLatLng(newLocation.toLatLng())
    }

    fun onPermissionDialogClosed() {
        permissionDialogShown.value = false
    }

    /**
     * Example: a first call with false returns and leaves the flag pending; the next call with
     * true clears it and starts the zoom; every later call returns at once.
     */
    fun initialZoom(hasPermissionsAndLocationEnabled: Boolean) {
        if (initialZoomPending && hasPermissionsAndLocationEnabled) {
            initialZoomPending = false
        } else {
            return
        }

        viewModelScope.launch(Dispatchers.Default) {
            // Suspends until a user location is known.
            val nearestBounds = fetchNearestServicePointBounds()
            zoomBoundsChannel.send(nearestBounds)
        }
    }

    /**
     * Asks for location to be turned on when it is disabled and shows the permission dialog
     * when permissions are missing. Otherwise, unless an animation is still pending, zooms
     * the map to the bounds of the service points nearest to the user.
     */
    fun onCurrentLocationClicked(
        hasLocationEnabled: Boolean,
        hasLocationPermissions: Boolean,
    ) {
        viewModelScope.launch {
            if (!hasLocationEnabled) {
                showTurnOnLocationDialogEvents.emit(Unit)
                return@launch
            }

            if (!hasLocationPermissions) {
                permissionDialogShown.value = true
                return@launch
            }

            // The bounds are sent, which suspends until the UI receives them, before false is
            // written inside update.
            if (animatedToLocationFlow.value) {
                animatedToLocationFlow.update {
                    zoomBoundsChannel.send(
                        fetchNearestServicePointBounds(),
                    )
                    false
                }
            }
        }
    }

    private suspend fun fetchNearestServicePointBounds(): LatLngBounds {
        // Waits for the first non-null location; if none ever arrives, the caller stays suspended
        // until viewModelScope is cancelled.
        val latLng = mapStateHolder.userLatLngFlow.filterNotNull().first()
        // The bounds cover the six points nearest to the user.
        return mapRepository.getNearestServicePointBounds(
            noOfPoints = 6,
            nearByLatLng = latLng,
        )
    }

    private suspend fun isUserLoggedIn(): Boolean = encryptedPreferencesRepository.isLoggedIn()

    fun onAnimatedToLocation() {
        animatedToLocationFlow.value = true
    }

    fun onBoundsChanged(bounds: LatLngBounds) {
        visibleBoundsFlow.value = bounds
    }

    fun onDropOffMapItemClicked(clusterItem: ServicePointClusterItem) {
        openServicePointSheet(
            clusterItem.servicePointId,
            clusterItem.distributionPointType.isJalleVan(),
            clusterItem.countryCode,
        )
    }

    /**
     * SignIn takes the country from preferences, not the countryCode held in the mode.
     */
    private fun toBottomSheetViewState(bottomSheetMode: BottomSheetMode): BottomSheetViewState =
        when (bottomSheetMode) {
            is BottomSheetMode.Default -> BottomSheetViewState.Default
            is Detail -> BottomSheetViewState.Details
            is BottomSheetMode.SignIn -> BottomSheetViewState.SignIn(commonPreferences.country)
        }

    /**
     * Going back to Default leaves the service point key in servicePointStateHolder unchanged.
     */
    fun onModalBottomSheetHidden() {
        showBottomSheet(BottomSheetMode.Default)
    }

    fun onLabellessOnboardingTriggered() {
        viewModelScope.launch {
            // The flag is written on every preferences emission. collectLatest cancels an
            // unfinished write when a newer value arrives, and collection lasts as long as
            // viewModelScope.
            preferencesRepository.preferencesFlow.collectLatest {
                preferencesRepository.update { currentPreferences ->
                    currentPreferences.copy(hasSeenLabellessOnboarding = true)
                }
            }
        }
    }

    fun onHowToWriteTutorialTriggered() {
        viewModelScope.launch {
            // Same pattern as onLabellessOnboardingTriggered, applied to the how-to-write tutorial
            // flag.
            preferencesRepository.preferencesFlow.collectLatest {
                preferencesRepository.update { currentPreferences ->
                    currentPreferences.copy(hasSeenHowToWriteTutorial = true)
                }
            }
        }
    }
}
