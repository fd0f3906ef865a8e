/*
 * Keeps two in-memory maps, pickup times and mailbox groups, both keyed by mailbox id and country
 * code. Callers fill them with addPickupTimes and putMailboxGroups, then ask for one mailbox's
 * next-emptying label or for the groups inside the map bounds. Groups are keyed by their primary
 * mailbox, so every lookup and filter check uses that mailbox's times.
 */
package mailbox2

import org.threeten.bp.LocalDateTime
import app.core.DateFormats
import app.resources2.StringIds
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.Filter
import com.zendeno.MailBoxFilter
import com.zendeno.MapFilter

class PickupTimeRepository {
    /**
     * Only clearPickupTimes empties this map; mailboxGroups is never cleared here.
     */
    private val pickupTimes = mutableMapOf<MailBoxKey, List<LocalDateTime>>()
    private val mailboxGroups = mutableMapOf<MailBoxKey, MailboxGroup>()

    fun clearPickupTimes() {
        pickupTimes.clear()
    }

    fun getPickupTimes(locationId: String, countryCode: String): List<LocalDateTime>? {
        return pickupTimes[MailBoxKey(locationId, countryCode)]
    }

    /**
     * Returns (null, null) when no group is stored for the key, even if times exist. A stored
     * group without times comes back with a null label.
     */
    fun getNextEmptying(mailBoxId: String, countryCode: String): Pair<MailboxGroup?, Pair<Int, String?>?> {
        val key = MailBoxKey(mailBoxId, countryCode)
        val nextEmptying = pickupTimes[key]?.let { times ->
            val tomorrow = LocalDateTime.U().d0(1)
            val now = LocalDateTime.U()
            getEmptyingLabel(times, now, tomorrow)
        }

        return mailboxGroups[key]?.let { it to nextEmptying }
            ?: Pair<MailboxGroup?, Pair<Int, String?>?>(null, null)
    }

    fun getVisibleGroups(visibleBounds: LatLngBounds, zoom: Float, mapFilter: MapFilter): List<MailboxGroup> {
        // Below zoom 13 the result is empty whatever the bounds or filter.
        if (!zoom.isZoomedIn()) return emptyList()

        return mailboxGroups
            .filterValues { visibleBounds.contains(it.primaryMailbox.location) }
            .values
            .toList()
            .filter { mailboxGroup -> mapFilter.matchesMapFilter(mailboxGroup) }
    }

    /**
     * True only when nothing is stored for the primary key; an empty list counts as present.
     */
    fun isMissingPickupTimes(mailboxGroup: MailboxGroup) = pickupTimes[
        MailBoxKey(
            mailBoxId = mailboxGroup.primaryMailbox.mailboxId,
            countryCode = mailboxGroup.primaryMailbox.countryCode
        )
    ] == null

    // Today's label wins, then tomorrow's, then the weekday of the first emptying.
    private fun getEmptyingLabel(emptyings: List<LocalDateTime>, now: LocalDateTime, tomorrow: LocalDateTime): Pair<Int, String?>? {
        val weekDayLabelData = emptyings.firstOrNull { tomorrow.E() == it.E() }
            ?.let { StringIds.general_tomorrow_label to it.y(DateFormats.FORMATTER_DD_MM) }

        val todayLabel: Pair<Int, String?>? = emptyings.firstOrNull { now.E() == it.E() }
            ?.let {
                when {
                    now.B(it) -> StringIds.general_today_label to it.y(DateFormats.FORMATTER_DD_MM)
                    // A today entry failing the first check gives the already-emptied label only
                    // if no tomorrow entry exists; otherwise null lets tomorrow's label win.
                    weekDayLabelData == null -> StringIds.mapFilter_alreadyEmptied_label to null
                    else -> null
                }
            }

        // Uses the list's first element, so the result depends on list order; an empty list gives
        // null overall.
        val dayName = emptyings.firstOrNull()?.let { it.M().getDayNameRes() to it.y(DateFormats.FORMATTER_DD_MM) }

        return todayLabel ?: weekDayLabelData ?: dayName
    }

    /**
     * An empty filter matches every group. A non-empty filter without a mailbox filter matches
     * none.
     */
    private fun MapFilter.matchesMapFilter(mailBoxGroup: MailboxGroup) = if (this.isEmpty) true
    else mailBoxFilter?.matchesFilter(mailBoxGroup) ?: false

    private fun MailBoxFilter.matchesFilter(mailBoxGroup: MailboxGroup): Boolean {
        val allStates = mailBoxGroup.buildShownStates(
            locationId = MailBoxKey(mailBoxGroup.primaryMailbox.mailboxId, mailBoxGroup.primaryMailbox.countryCode)
        ).filter { it.key in (allowedFilters) }

        // An inactive filter rejects every group. An active one needs each shown filter to map to
        // true, and one missing from allowedFilters counts as false. An empty shownFilters passes.
        return if (isActive) shownFilters.all { allStates[it] ?: false } else false
    }

    private fun MailboxGroup.buildShownStates(locationId: MailBoxKey): Map<Filter, Boolean> {
        val today = LocalDateTime.U()
        val emptiedToday = pickupTimes[locationId]
            ?.firstOrNull { it.M() == today.M() && it.A(today) }
            .let { it != null }
        val emptiedTomorrow = pickupTimes[locationId]
            ?.firstOrNull { it.M() == today.d0(1).M() }
            .let { it != null }
        // A group with no stored times maps both filters to false.
        return mapOf(Pair(Filter.Shown.EmptiedToday, emptiedToday),
            Pair(Filter.Shown.EmptiedTomorrow, emptiedTomorrow))
    }

    fun addPickupTimes(list: List<EmptyingTimes>) =
        list.forEach {
            // putIfAbsent keeps the first list per key, so later lists for that key are ignored
            // until clearPickupTimes.
            pickupTimes.putIfAbsent(MailBoxKey(mailBoxId = it.mailBoxId, countryCode = it.countryCode), it.emptyingTimes)
        }

    fun putMailboxGroups(list: List<MailboxGroup>) {
        // A group with the same primary id and country replaces the stored one.
        this.mailboxGroups.putAll(list.associateBy { MailBoxKey(it.primaryMailbox.mailboxId, it.primaryMailbox.countryCode) })
    }
}
