/*
 * Works out which drop-off boxes on the map are visible and gives the availability cache one
 * availability flow per visible service point. Map points are first narrowed to the user's country
 * and to the allowed type ids. They are then combined with the current map bounds and with the
 * visible and unclustered id lists that the caller pushes in. Nothing flows until setBounds has
 * been called once. The cache is cleared when the sheet height from the state holder changes and
 * when the view model is cleared.
 */
package dropoff

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.talsavik.SheetHeight
import app.config3.MessagingConfigLoader
import app.dispatch.ApiResult
import app.dropoff.availability.AvailabilityState
import app.dropoff.box.BoxInfo
import app.dropoff.detail.TalsaVikStateHolder
import app.location.isJalleVan
import app.mailbox.ServicePointClusterItem
import app.settings3.SettingsStore
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.data.DropOffData
import com.zendeno.location.ServicePoint
import com.zendeno.tracking.parcelboxsendreturn.Compartment
import com.zendeno.tracking.parcelboxsendreturn.repository.DeliveryItem
import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import location.ServicePointRepository

class DropOffViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val commonPreferences: SettingsStore,
    private val jalleVanConfigRepository: MessagingConfigLoader,
    private val jalleVanReturnRepository: JalleVanReturnRepository,
    private val mapRepository: ServicePointRepository,
    private val availabilityStateHolder: ServicePointCache,
    private val bookingTalsaVikStateHolder: TalsaVikStateHolder
) : ViewModel() {

    /**
     * Built on first use from the saved navigation argument; the cast throws if the argument is
     * absent.
     */
    private val deliveryItem: DeliveryItem by lazy {
        DeliveryItemMapper.toDeliveryItem(savedStateHandle.get<DropOffData>("arg_drop_off_data") as DropOffData)
    }

    /**
     * Eager sharing starts the filtering as soon as the view model exists and exposes an empty
     * list until the first filtered result arrives; the filtering runs on the IO dispatcher.
     */
    private val locations: StateFlow<List<ServicePointClusterItem>> =
        mapRepository.mapPoints
            .transform { emit(filterBoxesByCountryAsync(it)) }
            .flowOn(Dispatchers.IO)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList<ServicePointClusterItem>())

    /**
     * Last sheet height seen, compared against each new height to detect a change.
     */
    private lateinit var talsaVikState: SheetHeight

    /**
     * A box passes the visibility filter if its id is in this list or in visibleServicePointIds.
     */
    private val unclusteredJalleVanIds =
        MutableStateFlow(emptyList<String>())
    private val visibleServicePointIds = MutableStateFlow(emptyList<String>())
    private val bounds = MutableStateFlow<LatLngBounds?>(null)

    /**
     * combine emits only after every source has emitted, and filterNotNull holds back output while
     * bounds is still null. Example: a box with id A in the visible list, of the JalleVan type,
     * with a drop-off time and inside the bounds is kept; the same box with a null
     * latestDropOffTime is dropped.
     */
    private val visibleParcelBoxes: Flow<List<ServicePointClusterItem>> =
        combine(
            bounds.filterNotNull(),
            locations,
            visibleServicePointIds,
            unclusteredJalleVanIds
        ) { bounds, boxes, visibleServicePoints, unclusteredJalleVanIds ->
            boxes.filter {
                (it.servicePointId in visibleServicePoints || it.servicePointId in unclusteredJalleVanIds) &&
                it.distributionPointType.isJalleVan() &&
                it.latestDropOffTime != null &&
                bounds.contains(it.position)
            }
        }

    init {
        viewModelScope.launch {
            bookingTalsaVikStateHolder.accessibleStateFlow
                .filterNotNull()
                .collect { heightThisTime ->
                    if (::talsaVikState.isInitialized && talsaVikState != heightThisTime) {
                        availabilityStateHolder.clear()
                    }
                    talsaVikState = heightThisTime
                }
        }

        viewModelScope.launch {
            // collectLatest cancels an unfinished lookup loop when a newer list arrives, so
            // results for a stale list never reach updateServicePoints.
            visibleParcelBoxes
                .collectLatest { visibleBoxes ->
                    val servicePoints = mutableListOf<ServicePoint>()
                    visibleBoxes.forEach { cluster ->
                        val servicePoint = mapRepository.observeServicePointStatus(cluster.servicePointId, cluster.countryCode).first()
                        if (servicePoint != null) {
                            servicePoints.add(servicePoint)
                        }
                    }
                    // Each service point gets a factory that builds its availability flow on demand
                    availabilityStateHolder.updateServicePoints(servicePoints.map { it.servicePointId to { createLocationFlow(it) } })
                }
        }
    }

    private fun createAvailabilityState(boxInfo: BoxInfo, servicePointId: String): AvailabilityState {
        return when {
            // Limited when at least one compartment has free space, carrying the status reason;
            // every other case, including an empty list, maps to Unknown.
            boxInfo.compartments.hasActiveCompartment() -> AvailabilityState.Limited(servicePointId, boxInfo.status.reason)
            else -> AvailabilityState.Unknown(servicePointId)
        }
    }

    private fun createLocationFlow(servicePoint: ServicePoint): StateFlow<AvailabilityState> {
        // Starts in Loading, then maps a Failure to Error and a Success to a state built from the
        // box info; because it is shared eagerly in viewModelScope, it runs until the view model
        // is cleared.
        return jalleVanReturnRepository.deliveryOptionsFor(servicePoint, deliveryItem, null)
            .map { boxInfoResult ->
                when (boxInfoResult) {
                    is ApiResult.Failure -> AvailabilityState.Error(servicePoint.servicePointId)
                    is ApiResult.Success -> createAvailabilityState(boxInfoResult.value, servicePoint.servicePointId)
                }
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, AvailabilityState.Loading(servicePoint.servicePointId))
    }

    private suspend fun filterBoxesByCountryAsync(boxes: List<ServicePointClusterItem>): List<ServicePointClusterItem> {
        // The config is reloaded on every emission of map points.
        val configuration = jalleVanConfigRepository.loadConfig()
        val regionConfig = configuration.regionConfigFor(commonPreferences.userProfile)
        val allowedBoxTypes = regionConfig.allowedTypeIds

        return boxes
            .filter { it.countryCode == commonPreferences.userProfile.countryCode }
            .filter { it.boxTypeId in allowedBoxTypes || it.typeId in allowedBoxTypes }
    }

    fun updateUnclusteredParcelBoxes(unclusteredParcelBoxes: List<ServicePointClusterItem>) {
        viewModelScope.launch(Dispatchers.IO) {
            unclusteredJalleVanIds.value = unclusteredParcelBoxes.map { it.servicePointId }
        }
    }

    fun updateVisibleServicePointIds(visibleServicePointIds: List<String>) {
        viewModelScope.launch {
            this@DropOffViewModel.visibleServicePointIds.value = visibleServicePointIds
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the cached availability flows when this screen's state goes away.
        availabilityStateHolder.clear()
    }

    fun setBounds(bounds: LatLngBounds) {
        this.bounds.value = bounds
    }

    private fun List<Compartment>.hasActiveCompartment(): Boolean {
        if (isEmpty()) {
            return false
        }

        return any { it.hasFreeCompartments }
    }
}
