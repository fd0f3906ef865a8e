/*
 * Builds the screen state for one pickup location, whose kind (service point, JalleVan or post
 * box) and id come from the saved-state argument, and keeps it current as location data, loading
 * flags, images, busy hours and pickup times change. Upstream repository flows are shared eagerly
 * with a replay of one, so the state builders and the coordinate lookups in fetchCurrentLatLng
 * read the same latest value. At start-up the init block loads busy hours for service points,
 * syncs mailboxes or shipments by kind, and follows the user's location to refresh route info. The
 * UI reads detailsState and directionsFlow, receives refreshEvents and locationEvents, and calls
 * refresh, setUserLocation, hideLoading, getDirections and getLocationBounds.
 */
package mapdetails

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.data.MapDetailsInput
import com.zendeno.location.ServicePointType
import com.zendeno.map.busyhours.BusyHourRemoteConfigRepository
import com.zendeno.map.busyhours.BusyHoursCache
import com.zendeno.map.busyhours.LocalTimeRounder
import com.zendeno.map.busyhours.ServicePointBusyHours
import com.zendeno.map.busyhours.TimeSlot
import app.core.DateFormats
import core.Language
import app.core.PickupLocationType
import app.directions.DirectionsInfo
import app.directions.RouteFinder
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.location.PickupLocationRepository
import app.location.ServicePointIcons
import locker.isOutdoor
import mailbox.formatStreet
import mailbox.isDanish
import location.MapStateHolder
import map.ServicePointRepository as ServicePointDataRepository
import app.dispatch.ApiResult
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.temporal.ChronoUnit
import mailbox2.PickupTimeRepository
import postbox.ServicePointRepository as MailBoxServicePointRepository
import postbox.getDayNameRes
import resources.R
import app.directions2.TravelMode
import sydatix.ServicePointImageChildData
import sydatix.ServicePointImageHelper
import sydatix.ShipmentDataSource
import sydatix.TrackingSyncer
import util.distanceBetweenMeters
import app.zipcode.ZipCodeCache

/**
 * Requires a MapDetailsInput under "arg_map_details" in the saved state; construction throws a
 * NullPointerException when it is absent.
 */
internal class MapDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    mapRepository: ServicePointDataRepository,
    private val mailBoxRepository: MailBoxServicePointRepository,
    private val mapStateHolder: MapStateHolder,
    private val gmapsDirectionsRepository: RouteFinder,
    private val locationRepository: PickupLocationRepository,
    private val zipCodeCache: ZipCodeCache,
    private val sydatixCredentialsRepository: ShipmentDataSource,
    private val sydatixImageRepository: TrackingSyncer,
    private val mailBoxStateHolder: PickupTimeRepository,
    private val context: Context,
    private val busyHoursStateHolder: BusyHoursCache,
    private val busyHourRemoteConfigRepository: BusyHourRemoteConfigRepository,
    private val roundToHour: LocalTimeRounder,
) : ViewModel() {

    /**
     * Shared by every state builder, so a refresh of any location kind shows the loading flag
     * until hideLoading clears it.
     */
    private val _isLoading = MutableStateFlow(false)

    /**
     * Has no replay or buffer, so an event emitted while nobody collects is dropped.
     */
    private val _refreshEvents = MutableSharedFlow<Unit>()
    val refreshEvents: MutableSharedFlow<Unit> = _refreshEvents

    /**
     * A default rendezvous channel, so send in refresh suspends until the UI receives the bounds.
     */
    private val _locationEvents = Channel<LatLngBounds>()
    val locationEvents: ReceiveChannel<LatLngBounds> = _locationEvents

    /**
     * Null means the busy-hours panel is not used: either the input is not a service point or the
     * remote config disabled it.
     */
    private val _busyHoursState = MutableStateFlow<PanelState?>(null)

    private val mapDetailsInput = savedStateHandle.get<MapDetailsInput>("arg_map_details")!!
    private val servicePointId = mapDetailsInput.locationId
    private val zipCode = mapDetailsInput.countryCode

    /**
     * Starts from cached pickup times so the post box state can show them before loadMailBox
     * finishes its fetch.
     */
    private val _postBoxState = MutableStateFlow(mailBoxStateHolder.getPickupTimes(servicePointId, zipCode))

    /**
     * Merges live status and stored detail into one stream; either source's latest non-null value
     * becomes the current detail.
     */
    private val servicePointDetail = merge(
        mapRepository.observeServicePointStatus(servicePointId, zipCode),
        mapRepository.observeServicePoint(servicePointId),
    )
        .filterNotNull()
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1) // Ensure this flow is always active

    private val servicePointMailBox = mailBoxRepository.getLocationFlow(
        locationId = servicePointId,
        countryCode = zipCode,
    )
        .filterNotNull()
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1) // Ensure this flow is always active

    private var _selectedParcel = MutableStateFlow<ServicePointImageChildData?>(null)

    /**
     * Keeps only the newest location: replay 1 plus DROP_OLDEST means a burst of updates never
     * suspends the emitter.
     */
    private val userLocationEvent = MutableSharedFlow<LatLng>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private val _directionsFlow = MutableStateFlow<DirectionsInfo?>(null)
    val directionsFlow = _directionsFlow.filterNotNull()

    /**
     * SharingStarted.Lazily starts the chosen builder on the first subscriber; the value stays
     * null until every combined source has emitted at least once.
     */
    val detailsState = when (mapDetailsInput) {
        is MapDetailsInput.JalleVan -> buildJalleVanState()
        is MapDetailsInput.ServicePoint -> buildServicePointState()
        is MapDetailsInput.PostBox -> buildPostBoxState()
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    init {
        if (mapDetailsInput is MapDetailsInput.ServicePoint) {
            loadBusyHours()
        }

        viewModelScope.launch {
            mapStateHolder.userLocationFlow
                .filterNotNull()
                .collect { location -> userLocationEvent.emit(location) }
        }

        // When the user moves, refresh the directions accordingly
        viewModelScope.launch {
            // With no route yet the debounce is 0 ms so the first route is fetched at once; after
            // that it waits 1000 ms of quiet, so a user moving steadily triggers one request per
            // pause rather than one per fix.
            mapStateHolder.userLocationFlow
                .debounce { if (_directionsFlow.value != null) 1000L else 0L }
                .collect { toLatLng ->
                    if (toLatLng == null) return@collect
                    // Suspends until the location's coordinate has been loaded.
                    val fromLatLng = fetchCurrentLatLng()
                    fetchDirections(fromLatLng, toLatLng)
                        ?.let { directionsInfo ->
                            _directionsFlow.value = directionsInfo
                        }
                }
        }

        // On start-up we need to fetch the locations data
        viewModelScope.launch {
            // Each branch runs in this single coroutine, so a slow sync delays the
            // fetchServicePoint call below.
            when (mapDetailsInput) {
                // Post boxes only sync their mailboxes
                is MapDetailsInput.PostBox -> {
                    // Launches its own coroutine, so the pickup-time fetch runs alongside the
                    // mailbox sync instead of before it.
                    loadMailBox()
                    locationRepository.syncMailboxes(
                        servicePointMailBox.first().mailboxIds.map { it.mailboxId },
                    )
                    // Post boxes stop here and never reach fetchServicePoint.
                    return@launch
                }

                is MapDetailsInput.JalleVan ->
                    sydatixImageRepository.syncShipments(mapDetailsInput.locationId).let {
                        // A failed sync leaves no image; on success the primary image wins, else
                        // the first image, else null when the list is empty.
                        when (it) {
                            is ApiResult.Failure -> null
                            is ApiResult.Success -> it.value.images.firstOrNull { image -> image.isPrimary }
                                ?: it.value.images.firstOrNull()
                        }
                    }.also {
                        // Let the details state know that the images are available
                        _selectedParcel.value = it
                    }

                else -> Unit
            }

            locationRepository.fetchServicePoint(
                locationId = mapDetailsInput.locationId,
                locationCountryCode = mapDetailsInput.countryCode,
                locationType = PickupLocationType.ServicePoint,
            )
        }
    }

    /**
     * With refresh false only a refresh event is emitted; with refresh true a non-mailbox shows
     * loading, while a mailbox waits for a known user location and sends bounds containing just
     * that point.
     */
    fun refresh(refresh: Boolean, isMailbox: Boolean) {
        viewModelScope.launch {
            if (!refresh) {
                _refreshEvents.emit(Unit)
            } else if (!isMailbox) {
                _isLoading.value = true
            } else {
                val bounds = LatLngBounds.builder()
                    .include(mapStateHolder.userLocationFlow.filterNotNull().first())
                    .build()
                _locationEvents.send(bounds)
            }
        }
    }

    /**
     * The stored location feeds userLocationFlow, which drives both the location mirror and the
     * route refresh in init.
     */
    fun setUserLocation(latLng: LatLng) {
        mapStateHolder.updateUserLocation(latLng)
    }

    fun hideLoading() {
        _isLoading.value = false
    }

    /**
     * Under 1 km, or with no known user position, walking is chosen; otherwise driving. For
     * example 800 m gives WALKING and 1500 m gives DRIVING.
     */
    suspend fun getDirections(): OpenInMapsData {
        val destination = fetchCurrentLatLng()
        val origin = mapStateHolder.userLocation

        val travelMode = if (origin == null || origin.distanceBetweenMeters(destination) <= 1000.0F) {
            TravelMode.WALKING
        } else {
            TravelMode.DRIVING
        }

        return OpenInMapsData(travelMode, destination)
    }

    /**
     * Suspends until both a user location and the location's coordinate exist, then returns the
     * smallest bounds holding both points.
     */
    suspend fun getLocationBounds(): LatLngBounds {
        val userLocation = mapStateHolder.userLocationFlow.filterNotNull().first()
        return LatLngBounds.builder()
            .include(fetchCurrentLatLng())
            .include(userLocation)
            .build()
    }

    /**
     * Panel states go Hidden while loading, Collapsed on failure, and Open with a label when the
     * current hour's slot has one; a success with no matching or unmeasured slot leaves it Hidden.
     */
    private fun loadBusyHours() {
        viewModelScope.launch {
            if (!busyHourRemoteConfigRepository.isEnabled(zipCode)) {
                return@launch
            }

            _busyHoursState.value = PanelState.Hidden
            val busyHours = busyHoursStateHolder.getServicePointBusyHours(servicePointId, zipCode)
            if (busyHours is ApiResult.Failure) {
                _busyHoursState.value = PanelState.Collapsed
            } else if (busyHours is ApiResult.Success) {
                val dayOfWeek = LocalDate.now().dayOfWeek
                // Rounding is needed because findBusyHour matches slot times exactly; a raw time
                // like 14:37 would match no slot.
                val currentHour = LocalTime.now().let(roundToHour::roundToNearestHour)
                val busyHour = busyHours.value.findBusyHour(dayOfWeek, currentHour)
                val busyHourLabel = busyHour?.getBusyHourLabel()

                if (busyHour != null && busyHourLabel != null) {
                    _busyHoursState.value = PanelState.Open(busyHourLabel)
                }
            }
        }
    }

    /**
     * Returns null when the day has no entry or no slot has exactly the given time.
     */
    private fun ServicePointBusyHours.findBusyHour(dayOfWeek: DayOfWeek, currentHour: LocalTime): TimeSlot? {
        val byDayOfWeek = busyDayMap[dayOfWeek] ?: return null
        return byDayOfWeek.find { it.time == currentHour }
    }

    /**
     * Only measured slots get a label. For example 70 maps to very busy, 50 to a bit busy, 20 to
     * not busy; a non-measured slot returns null.
     */
    private fun TimeSlot.getBusyHourLabel(): Int? {
        val percentage = (this as? TimeSlot.Measured)?.percentage ?: return null
        return when {
            percentage >= 65 -> R.string.servicePoint_statusUsuallyVeryBusyTime_label
            percentage >= 35 -> R.string.servicePoint_statusUsuallyBitBusyTime_label
            else -> R.string.servicePoint_statusUsuallyNotBusyTime_label
        }
    }

    /**
     * Called from the init location collector with the location's coordinate and the user's new
     * position; a null result leaves the previous route in place.
     */
    private suspend fun fetchDirections(fromLatLng: LatLng, destination: LatLng): DirectionsInfo? {
        return gmapsDirectionsRepository.findRoute(origin = destination, destination = fromLatLng)
    }

    /**
     * A null fetch result keeps the cached pickup times already in _postBoxState.
     */
    private fun loadMailBox() {
        viewModelScope.launch {
            val pickupTimes = mailBoxRepository.fetchPickupTimes(servicePointId)
            if (pickupTimes != null) {
                mailBoxStateHolder.addPickupTimes(listOf(pickupTimes))
                _postBoxState.value = mailBoxStateHolder.getPickupTimes(servicePointId, zipCode)
            }
        }
    }

    /**
     * Suspends until the matching shared flow has produced a value; JalleVan and service points
     * share the detail flow, post boxes use their primary mailbox.
     */
    private suspend fun fetchCurrentLatLng(): LatLng =
        when (mapDetailsInput) {
            is MapDetailsInput.ServicePoint, is MapDetailsInput.JalleVan -> servicePointDetail.first().coordinate
            is MapDetailsInput.PostBox -> servicePointMailBox.first().primaryMailbox.location
        }

    // ============== Helper methods for data processing ==============

    private fun buildPostBoxState(): Flow<ServicePoint.Mailbox> =
        combine(servicePointMailBox, _isLoading, _postBoxState) { mailbox, isLoading, pickupTimes ->
            val primary = mailbox.primaryMailbox
            // Recomputed whenever the mailbox, loading flag or pickup times change; missing pickup
            // times give an empty list.
            ServicePoint.Mailbox(
                distributionPointType = context.getString(R.string.postbox),
                coordinate = primary.location,
                metaInfo = primary.formatStreet(),
                details = primary.formatLocation(zipCodeCache),
                isDanishPostBox = primary.isDanish(),
                isLoading = isLoading,
                pinIcon = getMapPinIcon(primary.type),
                pickupTimes = pickupTimes?.let(::buildDayLabels).orEmpty(),
            )
        }

    /**
     * Only the next two pickup times are shown; a day equal to today's date is labelled as
     * today.
     */
    private fun buildDayLabels(days: List<LocalDateTime>): List<Pair<String, String>> =
        days.take(2).map { date ->
            val dayName = if (date.toLocalDate() == LocalDate.now()) {
                // Compared with the device's local date, so a pickup at any time today gets this
                // label.
                context.getString(R.string.general_today_label)
            } else {
                // Each row is paired with the time as its second element, for example a label like
                // "Monday, <date>" with "<time>".
                context.getString(date.dayOfWeek.getDayNameRes())
            }
            "$dayName, ${date.format(DateFormats.dateFormatter)}" to date.format(DateFormats.timeFormatter)
        }

    /**
     * Emits only after the detail flow and _selectedParcel have each produced a value;
     * _selectedParcel starts null, so the state appears before any image is loaded.
     */
    private fun buildJalleVanState() = combine(
        flow = servicePointDetail,
        flow2 = _isLoading,
        flow3 = _selectedParcel,
    ) { servicePoint, isLoading, selectedParcel ->
        val sydatixCredentials = (mapDetailsInput as? MapDetailsInput.JalleVan)
            ?.takeIf { servicePoint.isCompactBox() }
            ?.itemId
            ?.let { sydatixCredentialsRepository.refreshShipment(it) }

        // Combined as a flow, so a later image selection updates the details state.
        val box = selectedParcel
        // Null until the shipment sync in init selects an image.
        val imageDescription = box?.let {
            ServicePointImageHelper.localizedDescription(
                parcel = it,
                language = Language.current(),
            )
        }
        // The window runs from today's UTC midnight to the same instant nine days later, inclusive
        // at both ends.
        val startDate = OffsetDateTime.now(ZoneOffset.UTC).with(LocalTime.of(0, 0, 0, 0)).toInstant()
        // For example, with start at 00:00Z today, a special date starting at 00:00Z on day nine
        // is kept, one starting an hour later is dropped.
        val endDate = startDate.plus(9, ChronoUnit.DAYS)

        // Shipment-derived details are fetched only for JalleVan input whose detail is a compact
        // box; otherwise they stay null.
        ServicePoint.JalleVan(
            distributionPointType = servicePoint.name ?: context.getString(R.string.zendeno),
            metaInfo = servicePoint.address.street,
            details = servicePoint.address.city,
            coordinate = servicePoint.coordinate,
            isLoading = isLoading,
            distanceMeters = mapStateHolder.userLocation?.distanceBetweenMeters(servicePoint.coordinate)?.toInt(),
            locationDetail = servicePoint.locationDetail,
            locationDescription = selectedParcel?.description?.regular,
            openingDays = ServicePointIcons.openingHoursOf(servicePoint.openingHours).toOpeningRows(context),
            dropOffTimes = ServicePointIcons.dropOffTimesOf(servicePoint.dropOffTimes).toTimeRows(context),
            closingRegularDays = servicePoint.specialDateList
                .filter { it.startDate >= startDate && it.startDate <= endDate }
                .sortedBy { it.startDate }
                .map { it.toDisplayItem(context) },
            imageDescription = imageDescription,
            openingStatusDescription = if (servicePoint.distributionPointType == ServicePointType.BigBox) {
                // BigBox locations show no locker name regardless of shipment data.
                null
            } else {
                sydatixCredentials?.lockerName
            },
            specialOpeningStatus = if (servicePoint.distributionPointType == ServicePointType.BigBox) {
                // BigBox locations likewise skip the outdoor flag.
                null
            } else {
                sydatixCredentials?.location?.isOutdoor()
            },
            distributionPointTypeRes = when (servicePoint.distributionPointType) {
                // Only GenericJalleVan gets the filter label; every other type gets the general
                // one.
                ServicePointType.GenericJalleVan -> R.string.mapFilter_jalleVan_label
                else -> R.string.general_jalleVan_label
            },
        )
    }

    /**
     * Emits only once busy hours are non-null, since combine waits on every source, and it
     * re-emits each time the busy-hours panel state changes.
     */
    private fun buildServicePointState() = combine(
        flow = servicePointDetail,
        flow2 = _isLoading,
        flow3 = _busyHoursState,
    ) { servicePoint, isLoading, busyHoursPanelState ->
        val startDate = OffsetDateTime.now(ZoneOffset.UTC).with(LocalTime.of(0, 0, 0, 0)).toInstant()
        // Same nine-day inclusive window from UTC midnight as the JalleVan state.
        val endDate = startDate.plus(9, ChronoUnit.DAYS)
        // Distance is null while the user's location is unknown; otherwise it is the straight-line
        // metres truncated to an integer.
        ServicePoint.StaffedServicePoint(
            isLoading = isLoading,
            distributionPointType = servicePoint.name ?: context.getString(R.string.zendeno),
            metaInfo = servicePoint.address.street,
            details = servicePoint.address.city,
            coordinate = servicePoint.coordinate,
            isOpen = servicePoint.isOpenNow,
            locationDetail = servicePoint.locationDetail,
            distanceMeters = mapStateHolder.userLocation?.distanceBetweenMeters(servicePoint.coordinate)?.toInt(),
            openingDays = ServicePointIcons.openingHoursOf(servicePoint.openingHours).toOpeningRows(context),
            dropOffTimes = ServicePointIcons.dropOffTimesOf(servicePoint.dropOffTimes).toTimeRows(context),
            closingRegularDays = servicePoint.specialDateList
                .filter { it.startDate >= startDate && it.startDate <= endDate }
                .sortedBy { it.startDate }
                .map { it.toDisplayItem(context) },
            zendenoId = servicePoint.servicePointId,
            countryCode = servicePoint.address.countryCode,
            busyHoursPanelState = busyHoursPanelState,
        )
    }
}
