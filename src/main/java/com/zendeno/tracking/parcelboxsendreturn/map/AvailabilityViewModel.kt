/*
 * Works out which service points the map is showing and gives each one an availability flow
 * through availabilityStateHolder. Points from mapRepository are filtered by country and region
 * config, then combined with the map bounds and the two id lists that the UI pushes through the
 * public callbacks. Each resulting set is resolved to ServicePoint objects and registered as
 * lazily built flows that map delivery options to Available, FullyBooked or Error. Nothing is
 * registered until onBoundsChanged has been called at least once. Registered availabilities are
 * cleared when the booking state changes to a different value and when the view model is cleared.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.common.either.Either
import com.zendeno.data.DropOffData
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository
import com.zendeno.location.ServicePoint
import com.zendeno.location.isSydaTix
import com.zendeno.map.repository.MapRepository
import com.zendeno.map.ui.map.ServicePointClusterItem
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.userpreferences.TalsaVikState
import com.zendeno.tracking.parcelboxsendreturn.Availability
import com.zendeno.tracking.parcelboxsendreturn.Compartment
import com.zendeno.tracking.parcelboxsendreturn.detail.BookingTalsaVikStateHolder
import com.zendeno.tracking.parcelboxsendreturn.repository.DeliveryItem
import com.zendeno.tracking.parcelboxsendreturn.repository.DeliveryOptionsInfo
import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class AvailabilityViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val commonPreferences: CommonPreferences,
    private val jalleVanConfigRepository: JalleVanConfigRepository,
    private val jalleVanReturnRepository: JalleVanReturnRepository,
    private val mapRepository: MapRepository,
    private val availabilityStateHolder: AvailabilityStateHolder,
    private val bookingTalsaVikStateHolder: BookingTalsaVikStateHolder,
) : ViewModel() {

    /**
     * Holds the last booking state seen, only so that a later, different emission can be detected.
     */
    private lateinit var talsaVikState: TalsaVikState

    private val deliveryItem by lazy {
        // Built on first use from the navigation argument; the !! requires that argument to be
        // present in the saved state.
        savedStateHandle.get<DropOffData>("arg_drop_off_data")!!.toDeliveryItem()
    }

    /**
     * Shared eagerly from construction, with filterServicePoints running on the Default
     * dispatcher, so the filtered list is ready before the map first reports bounds.
     */
    private val servicePointClusterItems = mapRepository.servicePoints
        .map(::filterServicePoints)
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Ids the list reports as visible; a point passes the visibility filter if its id is in this
     * list or in unclusteredIds.
     */
    private val visibleIds = MutableStateFlow<List<String>>(emptyList())
    private val unclusteredIds = MutableStateFlow<List<String>>(emptyList())

    /**
     * Stays null until onBoundsChanged is first called, which holds back visibleServicePoints.
     */
    private val mapBounds = MutableStateFlow<LatLngBounds?>(null)

    /**
     * Emits nothing until the first bounds arrive. After that, a point is kept only if it is in
     * the visible list or the unclustered list, is a SydaTix, has a latest drop-off time, and lies
     * inside the current bounds.
     */
    private val visibleServicePoints = combine(
        mapBounds.filterNotNull(),
        servicePointClusterItems,
        visibleIds,
        unclusteredIds
    ) { bounds, items, visibleIds, unclusteredIds ->

        items
            .filter { it.servicePointId in visibleIds || it.servicePointId in unclusteredIds }
            .filter { it.distributionPointType.isSydaTix() }
            .filter { it.latestDropOffTime != null }
            .filter { bounds.contains(it.position) }
    }

    init {
        viewModelScope.launch {
            bookingTalsaVikStateHolder.bookingTalsaVikStateFlow
                .filterNotNull()
                .onEach {
                    // The first emission only initialises the field; availabilities are cleared
                    // only on a later emission that differs from the stored one.
                    if (::talsaVikState.isInitialized && talsaVikState != it) {
                        availabilityStateHolder.clearAvailabilities()
                    }
                }
                .collect { talsaVikState = it }
        }

        // collectLatest cancels an unfinished lookup when a new visible set arrives, so only the
        // latest set reaches setAvailabilities.
        viewModelScope.launch {
            visibleServicePoints
                .collectLatest { items ->
                    val servicePoints = items.mapNotNull { item ->
                        mapRepository.getServicePointFlow(
                            servicePointId = item.servicePointId,
                            countryCode = item.countryCode
                        ).firstOrNull()
                    }

                    // Each id is paired with a lambda, so its StateFlow is created only when that
                    // lambda is invoked; points whose flow was empty or emitted null were dropped
                    // by mapNotNull.
                    availabilityStateHolder.setAvailabilities(
                        servicePoints.map { sp ->
                            sp.servicePointId to { availabilityStateFlow(sp) }
                        }
                    )
                }
        }
    }

    /**
     * For example, if one compartment in capacity has free space, the result is Available carrying
     * lockedSpaceId; an empty capacity list gives FullyBooked.
     */
    private fun DeliveryOptionsInfo.toAvailability(
        servicePointId: String
    ): Availability = when (hasAvailableCompartment(compartments = capacity)) {
        true -> Availability.Available(servicePointId, jalleVanIds.lockedSpaceId)
        false -> Availability.FullyBooked(servicePointId)
    }

    /**
     * Starts as Unknown and is shared eagerly in viewModelScope, so each created flow keeps
     * collecting delivery options until the view model is cleared.
     */
    private fun availabilityStateFlow(servicePoint: ServicePoint): StateFlow<Availability> {
        return jalleVanReturnRepository.deliveryOptionsFlow(servicePoint, deliveryItem, null)
            .map { result ->
                when (result) {
                    is Either.Error -> Availability.Error(servicePoint.servicePointId)
                    is Either.Success -> result.value.toAvailability(servicePoint.servicePointId)
                }
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, Availability.Unknown(servicePoint.servicePointId))
    }

    private suspend fun filterServicePoints(items: List<ServicePointClusterItem>): List<ServicePointClusterItem> {
        // Loads the region config for the user's current country; its servicePointTypeIds list
        // decides which box or point types are kept.
        val config = jalleVanConfigRepository().getRegionConfig(commonPreferences.country)
        return items.filter {
            // A point is kept only if it is in the user's country and either its boxTypeId or its
            // typeId appears in the config list.
            it.countryCode == commonPreferences.country.countryCode &&
                    (it.boxTypeId in config.servicePointTypeIds || it.typeId in config.servicePointTypeIds)
        }
    }

    /**
     * Return true if the unit has compartments and at least one of the compartments has capacity left.
     */
    private fun hasAvailableCompartment(compartments: List<Compartment>): Boolean = compartments
        .any { compartment -> compartment.hasFreeCompartments() }

    override fun onCleared() {
        super.onCleared()
        // Removes the registered flows, which would otherwise stay in the holder after this scope
        // ends.
        availabilityStateHolder.clearAvailabilities()
    }

    fun onBoundsChanged(bounds: LatLngBounds) {
        mapBounds.value = bounds
    }

    fun onServicePointClusterItemsUnclustered(unclusteredParcelBoxes: List<ServicePointClusterItem>) {
        // The id mapping runs on the Default dispatcher, so large unclustered lists are not mapped
        // on the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            unclusteredIds.value = unclusteredParcelBoxes.map(ServicePointClusterItem::servicePointId)
        }
    }

    fun onVisibleServicePointsInListChanged(visibleServicePointIds: List<String>) {
        viewModelScope.launch {
            visibleIds.value = visibleServicePointIds
        }
    }
}
