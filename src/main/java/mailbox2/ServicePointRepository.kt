/*
 * Turns mailbox data into map groups and service-point slots. Map flows read mailboxes from the
 * local store by area or id and run them through processInBackground, which groups nearby markers.
 * The fetch methods call the remote service and pass each mailbox through buildSlot, which applies
 * the two preference switches and falls back to a week of generated slots. Any API failure becomes
 * an empty list or null.
 */
package mailbox2

import app.dispatch.ApiResult
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.MapFilter
import com.zendeno.common.either.ApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import mailbox.Mailbox
import mailbox.MailboxRepository
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import preferences.PreferencesRepository
import app.settings3.SettingsStore
import util.boundsAround
import util.distanceBetweenMeters
import kotlin.random.Random

class ServicePointRepository(
    private val commonPreferences: SettingsStore,
    private val mailboxDbManager: MailboxRepository,
    private val mailBoxApiService: MailBoxRepository,
    private val preferencesRepository: PreferencesRepository,
) {

    // Keeps every other entry, starting at a random position.
    private fun filterAlternate(dates: List<LocalDateTime?>): List<LocalDateTime> {
        var alternate = Random.nextBoolean()
        return dates.mapNotNull {
            if (alternate) {
                alternate = false
                null
            } else {
                alternate = true
                it
            }
        }
    }

    /**
     * Returns null when the mailbox has no emptying data. Instants are converted in the device's
     * zone. With mockNoEmptyingTimes set, the real times are discarded. An empty or missing list
     * also falls back to createWeekSlots.
     */
    private suspend fun buildSlot(mailBox: MailBox): ServicePointSlot? {
        val emptyingTimeData = mailBox.emptyingTimeData ?: return null

        val filteredTimes = emptyingTimeData.emptyingTimes
            ?.map { LocalDateTime.ofInstant(it, ZoneId.systemDefault()) }
            ?.let { fullDates ->
                if (fetchPreferenceFlag()) filterAlternate(fullDates) else fullDates
            }

        val emptyingTimes = (if (fetchPreference()) null else filteredTimes)
            .orEmpty()
            .ifEmpty { createWeekSlots(emptyingTimeData) }

        return ServicePointSlot(
            id = mailBox.mailBoxId.toString(),
            countryCode = mailBox.countryCode,
            emptyingTimes = emptyingTimes,
        )
    }

    /**
     * Covers today plus the next six days. Saturday and Sunday use the weekend time, and other
     * days use the weekday time. A day whose time is missing is skipped. For example, starting on
     * a Friday, offsets 1 and 2 take the weekend time.
     */
    private fun createWeekSlots(mailBox: MailBox.EmptyingTimeData): List<LocalDateTime> = (0L until 7L)
        .asSequence()
        .mapNotNull { offset ->
            val day = LocalDate.now().plusDays(offset)
            if (day.dayOfWeek.isWeekend()) {
                (mailBox.weekEndEmptyingTime ?: return@mapNotNull null)
            } else {
                (mailBox.weekDayEmptyingTime ?: return@mapNotNull null)
            }.let { LocalDateTime.of(day, it) }
        }
        .toList()

    private fun DayOfWeek.isWeekend(): Boolean = this == DayOfWeek.SATURDAY || this == DayOfWeek.SUNDAY

    private suspend fun fetchPreferenceFlag(): Boolean = preferencesRepository.readData().enforceAlternatingEmptyingTimes

    private suspend fun fetchPreference(): Boolean = preferencesRepository.readData().mockNoEmptyingTimes

    /**
     * Drops mailboxes for which buildSlot yields null, so the list may be shorter than the
     * response.
     */
    private suspend fun mapResultToList(result: ApiResult<ApiError, List<MailBox>>): List<ServicePointSlot> = when (result) {
        is ApiResult.Failure -> emptyList()
        is ApiResult.Success -> result.value.mapNotNull { buildSlot(it) }
    }

    // Groups markers lying within 10 meters of a group's primary mailbox.
    private suspend fun processInBackground(locations: List<Mailbox>): List<MailboxGroup> = withContext(Dispatchers.Default) {
        // Runs on the Default dispatcher because the grouping below compares each marker with
        // every existing group.
        val markers = locations.map { it.toMarker() }
        val mailboxClusters = mutableListOf<MailboxGroup>()
        // Greedy and order-dependent: each marker joins the first group whose primary mailbox is
        // under 10 meters away, and is measured against no other member.
        markers.forEach { marker ->
            val existingCluster =
                mailboxClusters.indexOfFirst { distanceBetweenMeters(it.primaryMailbox.location, marker.location) < 10 }
            if (existingCluster == -1) {
                mailboxClusters.add(MailboxGroup(setOf(marker)))
            } else {
                mailboxClusters[existingCluster] = MailboxGroup(mailboxClusters[existingCluster].mailboxes + marker)
            }
        }
        mailboxClusters
    }

    suspend fun getLocationFlowForBounds(bounds: LatLngBounds, filter: MapFilter, zoom: Float): Flow<List<MailboxGroup>> {
        // When not zoomed in or the filter is inactive, the flow completes without emitting, so
        // collectors receive no list at all, not even an empty one.
        return if (!zoom.isZoomedIn() || !filter.isActive) {
            emptyFlow()
        } else {
            mailboxDbManager.observeMailboxesWithin(bounds).map { locations ->
                processInBackground(locations)
            }
        }
    }

    fun getLocationFlow(mailboxId: String, countryCode: String): Flow<MailboxGroup?> {
        // flatMapConcat maps each emission of the mailbox to an inner query of the area around it.
        // A missing mailbox emits null.
        return mailboxDbManager.observeMailbox(mailboxId, countryCode).flatMapConcat { location ->
            if (location == null) flowOf(null)
            else mailboxDbManager.observeMailboxesWithin(location.boundsAround(10.0)).map { locations ->
                processInBackground(locations).firstOrNull()
            }
        }
    }

    suspend fun fetchNearbyLocations(location: LatLng): List<ServicePointSlot> {
        // The user profile setting is passed as the country for the coordinate lookup.
        val supportedCountry = commonPreferences.userProfile
        val result = mailBoxApiService.fetchMailBoxesForCoordinate(supportedCountry, location)
        return mapResultToList(result)
    }

    suspend fun fetchServicePoint(mailboxId: String): ServicePointSlot? {
        // Yields null both on a failed call and when the mailbox has no emptying data.
        return when (val result = mailBoxApiService.fetchMailBox(mailboxId)) {
            is ApiResult.Failure -> null
            is ApiResult.Success -> buildSlot(result.value)
        }
    }
}
