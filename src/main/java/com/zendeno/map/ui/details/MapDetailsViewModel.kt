/*
 * Builds the state for a map details screen about one location, which the navigation argument
 * marks as a service point, a JalleVan point or a post box. Repository flows for that location are
 * shared with a replay of one and combined with local state (permission dialog flag, busy hours,
 * image, emptying times) into one view state that starts as null. At the same time, init follows
 * the user's position to request directions to the target, and starts network fetches that persist
 * the location's data. The screen drives the rest through the public methods: location-button
 * taps, new positions, closing the permission dialog, map bounds and the data for opening
 * directions in an external map.
 */
package com.zendeno.map.ui.details

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melsanor.mailboxesdb.Mailbox
import com.melsanor.mailboxesdb.isDanish
import com.melsanor.mailboxesdb.prettyStreetText
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.common.data.DirectionMode
import com.zendeno.common.either.Either
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.common.utils.LocationType
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.data.MapDetailsInput
import app.util.distanceBetweenMeters as distanceTo
import com.zendeno.jsoncache.zipcode.ZipCodeCache
import com.zendeno.location.ServicePointType
import com.zendeno.location.LocationRepository
import com.zendeno.location.ServicePoint
import com.zendeno.location.groupConsecutiveDaysWithSameDropOffTime
import com.zendeno.location.groupConsecutiveDaysWithSameOpeningHours
import com.zendeno.map.busyhours.BusyHour
import com.zendeno.map.busyhours.BusyHourRemoteConfigRepository
import com.zendeno.map.busyhours.BusyHoursServicePointInformation
import com.zendeno.map.busyhours.BusyHoursStateHolder
import com.zendeno.map.busyhours.RoundToHourUseCase
import com.zendeno.map.findpostnordlocations.mailboxes.MailBoxRepository
import com.zendeno.map.findpostnordlocations.mailboxes.MailBoxStateHolder
import com.zendeno.map.findpostnordlocations.mailboxes.MailboxGroup
import com.zendeno.map.findpostnordlocations.mailboxes.toStringResource
import com.zendeno.map.repository.MapRepository
import com.zendeno.map.repository.MapStateHolder
import com.zendeno.net.gmapsapi.DirectionsInfo
import com.zendeno.net.gmapsapi.GmapsDirectionsRepository
import com.zendeno.sydatix.common.data.SydaTixCredentials
import com.zendeno.sydatix.common.data.isOutdoor
import com.zendeno.sydatix.common.repositories.ServicePointImageChildData
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository
import com.zendeno.sydatix.common.repositories.SydatixImageRepository
import com.zendeno.sydatix.common.repositories.getLocalisedDescription
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.temporal.ChronoUnit
import javax.inject.Inject

/**
 * The navigation argument must be stored in the SavedStateHandle under arg_map_details. If it is
 * missing, the non-null assertion on it throws while the ViewModel is being built.
 */
@HiltViewModel
@Suppress("LongParameterList")
class MapDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    mapRepository: MapRepository,
    private val mailBoxRepository: MailBoxRepository,
    private val mapStateHolder: MapStateHolder,
    private val gmapsDirectionsRepository: GmapsDirectionsRepository,
    private val locationRepository: LocationRepository,
    private val zipCodeCache: ZipCodeCache,
    private val sydatixCredentialsRepository: SydatixCredentialsRepository,
    private val sydatixImageRepository: SydatixImageRepository,
    private val mailBoxStateHolder: MailBoxStateHolder,
    @ApplicationContext private val context: Context,
    private val busyHoursStateHolder: BusyHoursStateHolder,
    private val busyHourRemoteConfigRepository: BusyHourRemoteConfigRepository,
    private val roundToHour: RoundToHourUseCase,
) : ViewModel() {

    /**
     * Set to true when location is on but permission is missing, and cleared by
     * onPermissionDialogClosed. Each view-state builder combines it.
     */
    private val permissionDialogVisible = MutableStateFlow(false)
    /**
     * This shared flow has no replay, so an event emitted while nothing collects it is lost.
     */
    private val showTurnOnLocationDialogEvents = MutableSharedFlow<Unit>()
    /**
     * This is a rendezvous channel: send suspends until the screen receives from
     * zoomBoundsReceiveChannel, and each bounds value reaches one receiver only.
     */
    private val zoomBoundsChannel: Channel<LatLngBounds> = Channel()
    /**
     * Stays null when busy hours are never loaded: for input that is not a service point, or when
     * the feature is disabled.
     */
    private val busyHoursState: MutableStateFlow<BusyHoursViewState?> = MutableStateFlow(null)
    private val mapDetailsInput = savedStateHandle.get<MapDetailsInput>("arg_map_details")!!
    private val locationId: String = mapDetailsInput.getLocationId()
    private val countryCode: String = mapDetailsInput.getCountryCode()
    /**
     * Seeded at once from whatever the state holder already has. refreshEmptyingTimes replaces the
     * value later for post boxes.
     */
    private val mailBoxEmptyingTimesState = MutableStateFlow(
        mailBoxStateHolder.getMailBoxEmptyingTimes(
            locationId = locationId,
            countryCode = countryCode,
        ),
    )

    /**
     * Either source can supply the point, and null emissions are dropped. Lazily starts the
     * upstream on the first subscriber and keeps it running. The replay of one lets later first()
     * calls and combine get the latest point at once.
     */
    private val servicePointFlow: SharedFlow<ServicePoint> =
        merge(
            mapRepository.getServicePointFlow(locationId, countryCode),
            mapRepository.getDepotFlow(locationId),
        )
            .filterNotNull()
            .shareIn(viewModelScope, SharingStarted.Lazily, replay = 1)

    /**
     * Shared the same way as servicePointFlow. It is read by the post box view state, by init for
     * the mailbox ids and by resolveTargetLocation.
     */
    private val mailboxGroupFlow: SharedFlow<MailboxGroup> = mailBoxRepository
        .getMailboxGroupFlow(locationId, countryCode)
        .filterNotNull()
        .shareIn(viewModelScope, SharingStarted.Lazily, replay = 1)

    /**
     * Only set for JalleVan input, from init. It stays null when the image request fails.
     */
    private val sydaTixImageState = MutableStateFlow<ServicePointImageChildData?>(null)

    /**
     * A replay of one plus a drop-oldest buffer keeps only the newest position, so emit never
     * suspends.
     */
    private val userLocationEvents = MutableSharedFlow<LatLng>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Null until the first successful directions result. Later failed requests leave the last
     * route in place.
     */
    private val directionsInfoState: MutableStateFlow<DirectionsInfo?> = MutableStateFlow(null)
    /**
     * Hides the initial null, so collectors only ever see real results.
     */
    val directionsInfoStateFlow: Flow<DirectionsInfo> = directionsInfoState
        .filterNotNull()

    val showTurnOnLocationDialogFlow = showTurnOnLocationDialogEvents
    val zoomBoundsReceiveChannel: ReceiveChannel<LatLngBounds> = zoomBoundsChannel

    /**
     * Matching uses exact time equality. The caller therefore has to pass a time on the same grid
     * as the stored times, which is why loadBusyHours rounds the current time first. Returns null
     * when the day has no entry or no time matches.
     */
    private fun findBusyHourAt(
        busyHoursServicePointInformation: BusyHoursServicePointInformation,
        currentDay: DayOfWeek,
        currentTime: LocalTime,
    ): BusyHour? {
        val busyDayTimes = busyHoursServicePointInformation.busyDayMap[currentDay] ?: return null
        return busyDayTimes.find { it.time == currentTime }
    }

    /**
     * Runs once, from init, and only for service point input. If the remote flag is off, the state
     * stays null. Otherwise it goes to Loading, then to NoBusyHours on error, or to Open with a
     * label or to Closed.
     */
    private fun loadBusyHours() {
        viewModelScope.launch {
            val isBusyHoursFeatureEnabled = busyHourRemoteConfigRepository.isBusyHoursEnabled(countryCode = countryCode)
            if (!isBusyHoursFeatureEnabled) {
                return@launch
            }

            // Loading is published before the cache read, so the screen can show progress
            // meanwhile.
            busyHoursState.value = BusyHoursViewState.Loading

            when (val busyHours = busyHoursStateHolder.getCachedBusyHoursData(locationId, countryCode)) {
                is Either.Error -> {
                    busyHoursState.value = BusyHoursViewState.NoBusyHours
                }
                is Either.Success -> {
                    // Uses the device's local date and time.
                    val currentlyBusyHour = findBusyHourAt(
                        busyHours.value,
                        LocalDate.now().dayOfWeek,
                        roundToHour(LocalTime.now()),
                    )

                    // Closed covers two cases: no entry for the current hour, and an entry that is
                    // not BusyHour.Open, for which getBusyHourLabelRes returns null.
                    val busyHour = currentlyBusyHour?.let(::getBusyHourLabelRes)
                        ?.let { BusyHoursViewState.Open(it) }
                        ?: BusyHoursViewState.Closed

                    busyHoursState.value = busyHour
                }
            }
        }
    }

    /**
     * The builder is chosen by input type. This property must stay below the fields it combines,
     * because properties and init run in declaration order and those fields would otherwise still
     * be null. Eagerly starts collecting at once, so the lazily shared flows start too, and the
     * value is null until the first combined emission.
     */
    val viewStateFlow: StateFlow<MapDetailsViewState?> = when (mapDetailsInput) {
        is MapDetailsInput.JalleVan -> createJalleVanViewStateFlow()
        is MapDetailsInput.ServicePoint -> createServicePointViewStateFlow()
        is MapDetailsInput.PostBox -> createPostBoxViewStateFlow()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Runs after every property above is set, so the flows used here already exist.
     */
    init {
        if (mapDetailsInput is MapDetailsInput.ServicePoint) loadBusyHours()
        // Forwards each known position to userLocationEvents. Null positions are skipped.
        viewModelScope.launch {
            mapStateHolder.userLatLngFlow
                .filterNotNull()
                .collectLatest { userLocationEvents.emit(it) }
        }
        // With a 0 ms timeout, a position passes at once, so the first directions request is not
        // delayed. collectLatest cancels a request still running when a newer position arrives.
        viewModelScope.launch {
            mapStateHolder.userLatLngFlow
                .debounce { if (directionsInfoState.value != null) 1000L else 0L } // wait 1 second once directions are shown
                .collectLatest { userLatLng ->
                    if (userLatLng == null) return@collectLatest

                    // Suspends until the point or mailbox group for this input has emitted at
                    // least once.
                    val desinationLocation = resolveTargetLocation()
                    val directionsInfo: DirectionsInfo? = fetchDirections(
                        servicePointLocation = desinationLocation,
                        userLocation = userLatLng,
                    )
                    // A null result keeps the previous route rather than clearing it.
                    if (directionsInfo != null) {
                        directionsInfoState.value = directionsInfo
                    }
                }
        }
        viewModelScope.launch {
            // Post boxes refresh emptying times, fetch every mailbox in the group and then return,
            // so they never reach the service point fetch below.
            if (mapDetailsInput is MapDetailsInput.PostBox) {
                refreshEmptyingTimes()
                // Suspends until the first non-null mailbox group arrives.
                val mailboxGroup = mailboxGroupFlow.first()

                val ids = mailboxGroup.mailboxes.map(Mailbox::mailboxId)

                locationRepository.fetchAndPersistMailboxes(ids)
                return@launch
            } else if (mapDetailsInput is MapDetailsInput.JalleVan) {
                // JalleVan input loads its image here and then falls through to the service point
                // fetch, which service point input reaches directly.
                val sydatixImageResponse = sydatixImageRepository.getSydaTixImage(servicePointId = locationId)
                // An error or null response clears the image. On success the first primary image
                // is chosen, else the first image, or null when the list is empty.
                sydaTixImageState.value = when (sydatixImageResponse) {
                    is Either.Error, null -> null
                    is Either.Success -> sydatixImageResponse.value.images.firstOrNull { it.isPrimary }
                        ?: sydatixImageResponse.value.images.firstOrNull()
                }
            }

            // JalleVan and service point inputs are both fetched as LocationType.ServicePoint.
            val locationType = LocationType.ServicePoint

            locationRepository.fetchAndPersistServicePoint(locationId, countryCode, locationType)
        }
    }

    /**
     * Thresholds are inclusive lower bounds: 65 or more is very busy, 35 to 64 a bit busy, below
     * 35 not busy. For example, 64 gives the bit busy label. Non-Open entries give null.
     */
    @Suppress("ReturnCount")
    private fun getBusyHourLabelRes(busyHour: BusyHour): Int? {
        if (busyHour !is BusyHour.Open) {
            return null
        }

        return when {
            busyHour.percentage >= 65 -> R.string.servicePoint_statusUsuallyVeryBusyTime_label
            busyHour.percentage >= 35 -> R.string.servicePoint_statusUsuallyBitBusyTime_label
            else -> R.string.servicePoint_statusUsuallyNotBusyTime_label
        }
    }

    /**
     * The user's position is the origin and the location is the destination.
     */
    private suspend fun fetchDirections(
        servicePointLocation: LatLng,
        userLocation: LatLng,
    ): DirectionsInfo? {
        return gmapsDirectionsRepository.getDirections(
            origin = userLocation,
            destination = servicePointLocation,
        )
    }

    /**
     * Both point kinds use the point's coordinate, while post boxes use the location of the
     * group's mailbox. Suspends until the matching shared flow has a value.
     */
    @Suppress("NullableToStringCall")
    private suspend fun resolveTargetLocation() = when (mapDetailsInput) {
        is MapDetailsInput.JalleVan,
        is MapDetailsInput.ServicePoint,
            -> servicePointFlow.first().coordinate
        is MapDetailsInput.PostBox -> mailboxGroupFlow.first().mailbox.location
    }

    /**
     * Emits again whenever the group, the dialog flag or the emptying times change. Null emptying
     * times give an empty list.
     */
    private fun createPostBoxViewStateFlow() =
        combine(
            mailboxGroupFlow,
            permissionDialogVisible,
            mailBoxEmptyingTimesState,
        ) { mailboxGroup, isPermissionDialogVisible, emptyingTimes ->
            val mailbox = mailboxGroup.mailbox
            // The title is always the generic post box string, not a name from the mailbox.
            MapDetailsViewState.Mailbox(
                title = context.getString(R.string.postbox),
                streetAddress = mailbox.prettyStreetText(),
                cityAddress = mailbox.buildAddress(zipCodeCache),
                location = mailbox.location,
                showPermissionDialog = isPermissionDialogVisible,
                pinResource = mailbox.type.getPinResource(),
                isDanish = mailbox.isDanish(),
                emptyingTimes = emptyingTimes?.let { formatDayLabels(it) } ?: emptyList(),
            )
        }

    /**
     * Recomputes whenever the point, the dialog flag or the image changes. The JalleVan state is
     * filled positionally, so the argument order must match its constructor.
     */
    private fun createJalleVanViewStateFlow() =
        combine(
            servicePointFlow,
            permissionDialogVisible,
            sydaTixImageState,
        ) { servicePoint, isPermissionDialogVisible, sydaTixImage ->
            val credentials: SydaTixCredentials? =
                if (mapDetailsInput is MapDetailsInput.JalleVan && servicePoint.isCompactBox) {
                    // Credentials are looked up only for Sydatix points opened with an item id.
                    // Otherwise they stay null, and the outdoor flag and locker name are then null
                    // as well.
                    mapDetailsInput.getItemId()?.let { itemId ->
                        sydatixCredentialsRepository.getSydaTixCredentialsNullable(itemId.id)
                    }
                } else {
                    null
                }
            // The image state is combined as a flow, so a new image updates the details state.
            val imageDescription = sydaTixImage
                ?.getLocalisedDescription(ZendeNoLanguage.currentLanguage)
            // Midnight UTC of today's UTC date. Special dates are kept from day D 00:00 through
            // day D+9 00:00 inclusive, so one starting later on day D+9 is dropped.
            val today = OffsetDateTime
                .now(ZoneOffset.UTC)
                .with(LocalTime.of(0, 0, 0, 0))
                .toInstant()
            // Read once per emission rather than combined, so the distance only updates when
            // another input changes.
            val userLocation = mapStateHolder.currentUserLatLng
            // Big boxes show neither locker name nor outdoor information
            val isBigBox = servicePoint.distributionPointType == ServicePointType.BigBox

            MapDetailsViewState.JalleVan(
                servicePoint.name ?: context.getString(R.string.zendeno),
                servicePoint.address.streetLine,
                servicePoint.address.postalCityLine,
                servicePoint.coordinate,
                isPermissionDialogVisible,
                if (servicePoint.distributionPointType == ServicePointType.GenericJalleVan) {
                    R.string.mapFilter_jalleVan_label
                } else {
                    R.string.general_jalleVan_label
                },
                if (isBigBox) null else credentials?.location?.isOutdoor,
                servicePoint.dropOffTimes.groupConsecutiveDaysWithSameDropOffTime().toDropOffTimeRows(context),
                userLocation?.let { currentLocation ->
                    currentLocation.distanceTo(servicePoint.coordinate).toInt()
                },
                servicePoint.locationDetail,
                sydaTixImage?.variants?.regular,
                imageDescription,
                servicePoint.openingHours.groupConsecutiveDaysWithSameOpeningHours().toOpeningTimeRows(context),
                servicePoint.specialDateList
                    .filter { specialDate ->
                        specialDate.startDate >= today && specialDate.startDate <= today.plus(9, ChronoUnit.DAYS)
                    }
                    .sortedBy { specialDate -> specialDate.startDate }
                    .map { specialDate -> specialDate.toHolidayRow(context = context) },
                if (isBigBox) null else credentials?.lockerName,
            )
        }

    /**
     * The busy hours state is passed through as is, including null when it was never loaded.
     */
    private fun createServicePointViewStateFlow(): Flow<MapDetailsViewState?> = combine(
        servicePointFlow,
        permissionDialogVisible,
        busyHoursState,
    ) { servicePoint, isPermissionDialogVisible, busyHourViewState ->
        val today = OffsetDateTime
            .now(ZoneOffset.UTC)
            .with(LocalTime.of(0, 0, 0, 0))
            .toInstant()
        // A snapshot, as in the JalleVan builder. The distance is truncated to whole meters by
        // toInt and is null without a known position.
        val userLocation = mapStateHolder.currentUserLatLng

        MapDetailsViewState.ServicePoint(
            title = servicePoint.name ?: context.getString(R.string.zendeno),
            streetAddress = servicePoint.address.streetLine,
            cityAddress = servicePoint.address.postalCityLine,
            location = servicePoint.coordinate,
            showPermissionDialog = isPermissionDialogVisible,
            distanceInMeter = userLocation?.let { currentLocation ->
                currentLocation.distanceTo(servicePoint.coordinate).toInt()
            },
            openingHours = servicePoint.openingHours.groupConsecutiveDaysWithSameOpeningHours().toOpeningTimeRows(context),
            zendeNoCollects = servicePoint.dropOffTimes.groupConsecutiveDaysWithSameDropOffTime().toDropOffTimeRows(context),
            isOpen = servicePoint.isOpenNow,
            locationDescription = servicePoint.locationDetail,
            holidays = servicePoint.specialDateList
                .filter { specialDate ->
                    specialDate.startDate >= today && specialDate.startDate <= today.plus(9, ChronoUnit.DAYS)
                }
                .sortedBy { specialDate -> specialDate.startDate }
                .map { specialDate -> specialDate.toHolidayRow(context = context) },
            servicePointId = servicePoint.servicePointId,
            countryCode = servicePoint.address.countryCode,
            busyHourViewState = busyHourViewState,
        )
    }

    /**
     * Only the first two emptying times are shown. An entry dated the device's current local date
     * is labelled today, and any other by its weekday. Each pair holds the day label joined to the
     * day-and-month text with a comma and space, and then the time.
     */
    @Suppress("UseIfInsteadOfWhen")
    private fun formatDayLabels(emptyingTimes: List<LocalDateTime>): List<Pair<String, String>> =
        emptyingTimes.take(2).map {
            val dayValue = when (it.toLocalDate()) {
                LocalDate.now() -> context.getString(R.string.general_today_label)
                else -> context.getString(it.dayOfWeek.toStringResource)
            }
            Pair(
                "$dayValue, ${it.format(DateFormats.dayAndShortMonth)}",
                it.format(DateFormats.hhmmFormatter),
            )
        }

    /**
     * Suspends until a user position is known and the target has resolved. The result contains
     * exactly those two points.
     */
    suspend fun getBounds(): LatLngBounds {
        val userLatLng = mapStateHolder.userLatLngFlow.filterNotNull().first()
        return LatLngBounds.builder()
            .include(resolveTargetLocation())
            .include(userLatLng)
            .build()
    }

    /**
     * Checks run in order: location services first, then permission, and only then zoom. The zoom
     * bounds hold the single current user position.
     */
    fun onCurrentLocationClicked(
        hasLocationEnabled: Boolean,
        hasLocationPermissions: Boolean,
    ) {
        viewModelScope.launch {
            if (!hasLocationEnabled) {
                showTurnOnLocationDialogEvents.emit(Unit)
            } else if (!hasLocationPermissions) {
                permissionDialogVisible.value = true
            } else {
                zoomBoundsChannel.send(
                    LatLngBounds.builder()
                        .include(
                            mapStateHolder.userLatLngFlow.filterNotNull().first(),
                        )
                        .build(),
                )
            }
        }
    }

    /**
     * Stores the position in the shared map state holder, which also backs currentUserLatLng.
     */
    fun onNewUserLocation(latLng: LatLng) {
        mapStateHolder.setUserLatLng(latLng)
    }

    /**
     * Resets the flag, so the dialog is hidden in the next view state.
     */
    fun onPermissionDialogClosed() {
        permissionDialogVisible.value = false
    }

    /**
     * The mode is walking within 1000 m or when no position is known, and driving beyond that. For
     * example, 1000 m gives walking and 1001 m gives driving.
     */
    suspend fun openInMapsData(): OpenInMapsData {
        val destination = resolveTargetLocation()
        return OpenInMapsData(
            mode = mapStateHolder.currentUserLatLng?.let { userLocation ->
                if (userLocation.distanceTo(destination) <= 1000f) {
                    DirectionMode.WALKING
                } else {
                    DirectionMode.DRIVING
                }
            } ?: DirectionMode.WALKING,
            coordinates = destination,
        )
    }

    /**
     * Launched in its own coroutine, so init moves on to the mailbox fetch without waiting. A null
     * response leaves the state as it is. Otherwise the result is stored in the holder and the
     * state is re-read from the holder rather than taken from the response.
     */
    private fun refreshEmptyingTimes() {
        viewModelScope.launch {
            mailBoxRepository.getPreciseEmptyingTimesForMailBoxId(mailBoxId = locationId)?.let { mailBoxEmptyingTime ->
                mailBoxStateHolder.setMailBoxEmptyingTimes(listOf(mailBoxEmptyingTime))
                mailBoxEmptyingTimesState.value = mailBoxStateHolder.getMailBoxEmptyingTimes(
                    locationId = locationId,
                    countryCode = countryCode,
                )
            }
        }
    }
}
