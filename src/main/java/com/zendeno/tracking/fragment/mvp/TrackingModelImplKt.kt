/*
 * Decides whether a tracked item should be archived automatically by comparing calendar days in a
 * given zone against today. Two private helpers test the 60-day and 180-day age rules. The public
 * extension combines them with a rule that the item was both delivered and added before today.
 */
@file:JvmName("TrackingModelImplKt")

package com.zendeno.tracking.fragment.mvp

import com.zendeno.tracking.list.repository.AutoArchiveData
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

private fun isDateAddedOver180DaysAgo(
    autoArchiveData: AutoArchiveData,
    now: LocalDate,
    zoneId: ZoneId,
): Boolean {
    // isBefore is strict: with today as day D, an item added on D-181 qualifies but one added on
    // D-180 does not.
    val date180DaysAgo = now.minusDays(180)
    return autoArchiveData.dateAdded.atZone(zoneId).toLocalDate().isBefore(date180DaysAgo)
}

private fun isLastEventOlderThan60Days(
    autoArchiveData: AutoArchiveData,
    now: LocalDate,
    zoneId: ZoneId,
): Boolean {
    // An empty list gives null here, and the elvis below then yields false.
    val lastEventTimestamp = autoArchiveData.eventTimestamps.maxOrNull()
    val date60DaysAgo = now.minusDays(60)
    return lastEventTimestamp?.atZone(zoneId)?.toLocalDate()?.isBefore(date60DaysAgo) ?: false
}

fun AutoArchiveData.shouldAutoArchive(
    today: LocalDate = LocalDate.now(ZoneId.systemDefault()),
    zoneId: ZoneId = ZoneId.systemDefault(),
): Boolean {
    val deliveredMoreThanOneDayAgo =
        deliveryTimestamp?.atZone(zoneId)?.toLocalDate()?.isBefore(today) ?: false
    val addedMoreThanOneDayAgo = dateAdded.atZone(zoneId).toLocalDate().isBefore(today)

    val deliveredAndAddedMoreThanOneDayAgo = deliveredMoreThanOneDayAgo && addedMoreThanOneDayAgo

    return deliveredAndAddedMoreThanOneDayAgo ||
        isLastEventOlderThan60Days(this, today, zoneId) ||
        isDateAddedOver180DaysAgo(this, today, zoneId)
}
