/*
 * Keeps a single shared in-memory store of mailbox groups and their emptying times, both keyed by
 * mailbox ID plus country code, and answers map queries from it. Callers load groups with
 * setMailBoxes and times with setMailBoxEmptyingTimes. getMailBoxes then returns groups inside the
 * visible bounds that pass the map filter, and only when the zoom is sufficient. Emptying times
 * drive the today and tomorrow filter flags and the label pair built for an info window.
 */
package com.zendeno.map.findpostnordlocations.mailboxes

import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.Filter
import com.zendeno.MailBoxFilter
import com.zendeno.MapFilter
import com.zendeno.isFilteringDisabled
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.LocalDateTime

@Singleton
public class MailBoxStateHolder @Inject constructor() {
    /**
     * Times stay fixed once stored; only clearEmptyingTimes removes them.
     */
    private val emptyingTimesByKey = mutableMapOf<MailboxKey, List<LocalDateTime>>()
    /**
     * A later setMailBoxes call replaces any group stored under the same key.
     */
    private val groupsByKey = mutableMapOf<MailboxKey, MailboxGroup>()

    /**
     * Null means nothing was stored for the key, which is different from a stored empty list.
     */
    public fun getMailBoxEmptyingTimes(locationId: String, countryCode: String): List<LocalDateTime>? =
        emptyingTimesByKey[MailboxKey(locationId, countryCode)]

    public fun getMailBoxInfoWindowData(mailBoxId: String, countryCode: String): Pair<MailboxGroup?, Pair<Int, String?>?> {
        val key = MailboxKey(mailBoxId, countryCode)
        val emptyingTimes = emptyingTimesByKey[key]
        val tomorrow = LocalDateTime.now().plusDays(1)
        val today = LocalDateTime.now()
        // With no stored times the label is null, but a known group is still returned.
        val emptyingTimeLabel = emptyingTimes?.let { getEmptyingTimeLabel(it, today, tomorrow) }
        val groupForKey = groupsByKey[key]
        // An unknown group yields null for both halves, even if times are stored for that key.
        return groupForKey?.let { Pair(it, emptyingTimeLabel) } ?: Pair(null, null)
    }

    public fun getMailBoxes(visibleBounds: LatLngBounds, zoomLevel: Float, mapFilter: MapFilter): List<MailboxGroup> {
        return if (isZoomSufficient(zoomLevel)) {
            // Only the group's representative mailbox location is tested against the bounds.
            groupsByKey.values
                .filter { it.mailbox.location in visibleBounds }
                .filter { filter(mapFilter, it) }
        } else {
            emptyList()
        }
    }

    /**
     * An empty stored list counts as present, so this returns false for it.
     */
    public fun isMissingEmptyingTimes(mailboxGroup: MailboxGroup): Boolean {
        return MailboxKey(
            mailBoxId = mailboxGroup.mailbox.mailboxId,
            countryCode = mailboxGroup.mailbox.countryCode
        ) !in emptyingTimesByKey
    }

    public fun setMailBoxEmptyingTimes(list: List<EmptyingTimes>) {
        list.forEach {
            // putIfAbsent keeps earlier times, so newer times only take effect after
            // clearEmptyingTimes. Within one list, the first entry for a key wins.
            emptyingTimesByKey.putIfAbsent(
                MailboxKey(it.mailBoxId, it.countryCode),
                it.emptyingTimes,
            )
        }
    }

    public fun setMailBoxes(list: List<MailboxGroup>) {
        // associateBy keeps the last group per key within the list, and putAll overwrites existing
        // keys.
        groupsByKey.putAll(
            list.associateBy {
                MailboxKey(
                    mailBoxId = it.mailbox.mailboxId,
                    countryCode = it.mailbox.countryCode
                )
            }
        )
    }

    public fun clearEmptyingTimes() {
        emptyingTimesByKey.clear()
    }

    /**
     * Disabled filtering passes every group; otherwise a null mailBoxFilter rejects every group.
     */
    private fun filter(
        mapFilter: MapFilter,
        mailboxGroup: MailboxGroup
    ) = mapFilter.isFilteringDisabled || mapFilter.mailBoxFilter?.let {
        matchesActiveFilters(mailboxGroup, it)
    } ?: false

    private fun getFilterStatus(key: MailboxKey): Map<Filter, Boolean> {
        val today = LocalDateTime.now()
        // Matches any emptying on today's date still ahead of now.
        val isEmptiedToday = emptyingTimesByKey[key]
            ?.find { it.toLocalDate() == today.toLocalDate() && it.isAfter(today) }
            ?.let { true } == true
        // Compares only the weekday, so any stored time on tomorrow's day of the week counts,
        // whatever its date or hour.
        val isEmptiedTomorrow = emptyingTimesByKey[key]?.find { it.dayOfWeek == today.plusDays(1).dayOfWeek }?.let { true } == true
        return mapOf(
            Filter.Shown.EmptiedToday to isEmptiedToday,
            Filter.Shown.EmptiedTomorrow to isEmptiedTomorrow,
        )
    }

    private fun matchesActiveFilters(mailboxGroup: MailboxGroup, mailBoxFilter: MailBoxFilter): Boolean {
        // Flags for filters outside allowedFilters are dropped, so an active filter not in that
        // set looks up null and fails.
        val allVisibleFilters = getFilterStatus(MailboxKey(mailboxGroup.mailbox.mailboxId, mailboxGroup.mailbox.countryCode))
            .filterKeys { it in mailBoxFilter.allowedFilters }
        // With no active filters, an enabled filter accepts every group because all on an empty
        // list is true.
        return mailBoxFilter.enabled && mailBoxFilter.activeFilters.all { allVisibleFilters[it] == true }
    }

    /**
     * Priority is today, then tomorrow, then the first stored time labelled by its weekday.
     */
    private fun getEmptyingTimeLabel(times: List<LocalDateTime>, today: LocalDateTime, tomorrow: LocalDateTime): Pair<Int, String?>? {
        val tomorrowEmptyingTime = times
            .find { it.toLocalDate() == tomorrow.toLocalDate() }
            ?.let { R.string.general_tomorrow_label to it.format(DateFormats.hhmmFormatter) }
        // Only the first of today's entries in list order is checked. With times [today 09:00,
        // today 17:00] at 14:00, the past 09:00 entry is the one examined.
        val todaysEmptyingTime = times
            .find { it.toLocalDate() == today.toLocalDate() }
            ?.let { time ->
                when {
                    today.isBefore(time) -> R.string.general_today_label to time.format(DateFormats.hhmmFormatter)
                    // Example: now 14:00 with times [today 09:00] gives the already-emptied label
                    // and a null time. If tomorrow 09:00 is also stored, the result falls through
                    // to the tomorrow label.
                    tomorrowEmptyingTime == null -> R.string.mapFilter_alreadyEmptied_label to null
                    else -> null
                }
            }
        // This fallback ignores whether the time is already past.
        val anyEmptyingTime = times.firstOrNull()
            ?.let { it.dayOfWeek.toStringResource to it.format(DateFormats.hhmmFormatter) }
        return todaysEmptyingTime ?: tomorrowEmptyingTime ?: anyEmptyingTime
    }
}
