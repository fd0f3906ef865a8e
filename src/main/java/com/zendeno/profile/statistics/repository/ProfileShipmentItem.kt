/*
 * Models one shipment item with its current status, event history and optional weight, and
 * measures whole days between the latest events of two statuses.
 */
package com.zendeno.profile.statistics.repository

import com.zendeno.data.ItemId
import org.threeten.bp.Duration
import org.threeten.bp.Instant

data class ProfileShipmentItem(
    val itemId: ItemId,
    val events: List<ProfileItemEvent>,
    val status: String?,
    val weight: ProfileItemWeight?
) {
    /**
     * True only for the exact, case-sensitive "DELIVERED"; a null status gives false.
     */
    val isDelivered = status == "DELIVERED"

    fun getNumDaysBetweenStatuses(status1: String, status2: String): Int {
        val firstTimestamp = findEventTimeMillis(status1)
        val secondTimestamp = findEventTimeMillis(status2)

        // Gives -1 when either status is missing. Otherwise toDays truncates toward zero: events
        // 36 hours apart give 1, and the reverse order gives -1.
        return if (firstTimestamp == 0L || secondTimestamp == 0L)
            -1
        else
            Duration.between(Instant.ofEpochMilli(firstTimestamp), Instant.ofEpochMilli(secondTimestamp)).toDays().toInt()
    }

    fun hasStatusInEvents(eventStatus: String) = events.any { it.status == eventStatus }

    // Epoch millis of the latest event with the given status, or 0 if there is none.
    private fun findEventTimeMillis(status: String) = events.lastOrNull { it.status == status }?.eventTime?.toEpochMilli() ?: 0L
}
