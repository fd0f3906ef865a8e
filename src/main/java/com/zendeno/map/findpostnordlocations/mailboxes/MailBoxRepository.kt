/*
 * Supplies mailbox data for the map. Emptying times come from MailBoxApiService and are turned
 * into local date-times. Mailbox markers come from MailboxDbManager flows and are merged into
 * groups of nearby boxes. API errors become null or an empty list instead of exceptions. Two
 * preference flags, read on every conversion, can thin the precise times to every other one or
 * discard them so the weekday/weekend fallback is used instead.
 */
package com.zendeno.map.findpostnordlocations.mailboxes

import com.melsanor.mailboxesdb.Mailbox
import com.melsanor.mailboxesdb.MailboxDbManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.MapFilter
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import app.util.distanceBetweenMeters as distanceTo
import app.util.boundsAround as toBounds
import com.zendeno.mailboxesdb.Mailboxes
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

@Singleton
class MailBoxRepository @Inject constructor(
    private val commonPreferences: CommonPreferences,
    private val mailboxDbManager: MailboxDbManager,
    private val mailBoxApiService: MailBoxApiService,
    private val preferencesRepository: PreferencesRepository,
) {

    // Drops every other time, starting at a random one
    private fun List<LocalDateTime>.keepAlternatingTimes(): List<LocalDateTime> {
        // Example: for [a, b, c, d], a starting value of true yields [b, d] and false yields [a,
        // c], so which half survives varies per call.
        var selected = Random.nextBoolean()

        return mapNotNull {
            if (selected) {
                selected = false
                null
            } else {
                selected = true
                it
            }
        }
    }

    /**
     * Returns null only when emptyingTimeData is missing; otherwise it always returns an
     * EmptyingTimes, whose list is empty if no precise times exist and neither fallback time is
     * set.
     */
    private suspend fun RemoteMailBox.getEmptyingTimes(): EmptyingTimes? {
        val data = emptyingTimeData ?: return null
        // Thinning runs before the mock check, and the mock flag turns the list into null, which
        // forces the fallback below.
        val emptyingTimes = data.emptyingTimes
            ?.map { LocalDateTime.ofInstant(it, ZoneId.systemDefault()) }
            ?.applyIf(isAlternatingEmptyingEnforced()) { keepAlternatingTimes() }
            .takeUnless { isMockNoEmptyingTimes() }
        // Without precise times, fall back to the weekday/weekend times for the coming week
        return EmptyingTimes(mailBoxId.toString(), countryCode, emptyingTimes.orEmpty().ifEmpty {
            (0L..6L).mapNotNull { dayOffset ->
                val date = LocalDate.now().plusDays(dayOffset)
                // Example: if today is Friday, offsets 0..6 cover Friday to Thursday, Saturday and
                // Sunday get the weekend time, and days whose time is null are skipped by
                // mapNotNull.
                if (date.dayOfWeek.isWeekend) {
                    data.weekEndEmptyingTime?.let { date.atTime(it) }
                } else {
                    data.weekDayEmptyingTime?.let { date.atTime(it) }
                }
            }
        })
    }

    private val DayOfWeek.isWeekend get() = this == DayOfWeek.SATURDAY || this == DayOfWeek.SUNDAY

    private suspend fun isAlternatingEmptyingEnforced(): Boolean {
        return preferencesRepository.currentPreferences().enforceAlternatingEmptyingTimes
    }

    private suspend fun isMockNoEmptyingTimes(): Boolean {
        return preferencesRepository.currentPreferences().mockNoEmptyingTimes
    }

    suspend fun getPreciseEmptyingTimesForMailBoxId(mailBoxId: String): EmptyingTimes? {
        val remoteMailBox = when (val mailbox = mailBoxApiService.getPreciseEmptyingTimeForMailBoxId(mailBoxId)) {
            is Either.Error -> {
                // The error value is discarded, so callers cannot tell a failed request from a
                // mailbox without emptying data.
                return null
            }
            is Either.Success -> {
                mailbox.value
            }
        }
        return remoteMailBox.getEmptyingTimes()
    }

    /**
     * The country is read from commonPreferences on each call, and mailboxes lacking emptying data
     * are left out of the result.
     */
    suspend fun getPreciseEmptyingTimesForCoordinateFlow(latLng: LatLng): List<EmptyingTimes> {
        return when (val mailboxes = mailBoxApiService.getPreciseEmptyingTimesForCoordinate(
            commonPreferences.country,
            latLng
        )) {
            is Either.Error -> {
                emptyList()
            }
            is Either.Success -> {
                mailboxes.value.mapNotNull { it.getEmptyingTimes() }
            }
        }
    }

    // Mailboxes closer than 10 meters to each other share a group
    private suspend fun groupMailboxes(mailboxes: List<Mailboxes>): List<MailboxGroup> {
        return withContext(Dispatchers.Default) {
            mailboxes
                .map { it.toMailbox() }
                .fold<Mailbox, MutableList<MailboxGroup>>(mutableListOf(), { mailboxGroups, mailbox ->
                    val sameLocation = mailboxGroups.indexOfFirst {
                        // Each mailbox joins the first group whose mailbox lies under 10 m away,
                        // so the grouping depends on input order and scans all existing groups per
                        // mailbox.
                        it.mailbox.location.distanceTo(mailbox.location) < 10f
                    }
                    if (sameLocation != -1) {
                        // Groups are replaced rather than mutated, and the set union ignores a
                        // mailbox equal to one already present.
                        mailboxGroups[sameLocation] = MailboxGroup(mailboxGroups[sameLocation].mailboxes + mailbox)
                    } else {
                        mailboxGroups.add(MailboxGroup(setOf(mailbox)))
                    }
                    mailboxGroups
                })
        }
    }

    private fun <T : Any> T.applyIf(predicate: Boolean, block: T.() -> T): T {
        return if (predicate) block(this) else this
    }

    suspend fun getMailBoxesInBoundsFlow(bounds: LatLngBounds, mapFilter: MapFilter, zoomLevel: Float): Flow<List<MailboxGroup>> {
        // emptyFlow never emits, so collectors receive no list at all rather than an empty one
        // when zoom is insufficient or the filter is null or disabled.
        return if (!isZoomSufficient(zoomLevel) || mapFilter.mailBoxFilter?.enabled != true) {
            emptyFlow()
        } else {
            mailboxDbManager.getMailboxesWithinBoundsFlow(bounds).map { mailboxes ->
                groupMailboxes(mailboxes)
            }
        }
    }

    fun getMailboxGroupFlow(mailboxId: String, countryCode: String): Flow<MailboxGroup?> {
        return mailboxDbManager
            .getMailboxLocationFlow(mailboxId, countryCode)
            .flatMapConcat { it ->
                if (it == null) {
                    // A missing location emits a single null instead of ending the flow silently.
                    flowOf(null)
                } else {
                    // The group containing the location is rebuilt from a small area around it,
                    // and firstOrNull gives null when that area has no mailboxes.
                    mailboxDbManager
                        .getMailboxesWithinBoundsFlow(it.toBounds(10.0))
                        .map { groupMailboxes(it).firstOrNull() }
                }
            }
    }
}
