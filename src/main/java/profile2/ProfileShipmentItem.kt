/*
 * Holds an item's events, its current status and an optional weight, with helpers that search the
 * events by status. Timing queries use the latest event with the matching status, converted to
 * epoch milliseconds.
 */
package profile2

import com.zendeno.data.ItemId
import org.threeten.bp.Duration
import org.threeten.bp.Instant

data class ProfileShipmentItem(
    val itemId: ItemId,
    val events: List<ProfileItemEvent>,
    val status: String?,
    val weight: ProfileItemWeight?,
) {
    /**
     * Computed once at construction by an exact, case-sensitive match on status.
     */
    val isDelivered: Boolean = this.status == "DELIVERED"

    /**
     * Returns 0 when no event has the status, and compareEventTimes treats 0 as missing.
     */
    private fun getEventTimeForStatus(status: String) =
        this.events.lastOrNull { it.status == status }?.eventTime?.toEpochMilli() ?: 0

    // Whole days between the latest events with the two statuses, or -1 if either is missing
    fun compareEventTimes(status1: String, status2: String): Int {
        val availableForDeliveryTime = getEventTimeForStatus(status1)
        val deliveredTime = getEventTimeForStatus(status2)
        return if (availableForDeliveryTime != 0L && deliveredTime != 0L) {
            // For example, 10:00 on day 1 to 09:00 on day 3 gives 1, because toDays truncates. If
            // the first status is later, the result is negative.
            Duration.between(
                Instant.ofEpochMilli(availableForDeliveryTime),
                Instant.ofEpochMilli(deliveredTime)
            ).toDays().toInt()
        } else {
            -1
        }
    }

    fun hasEventWithStatus(eventStatus: String): Boolean =
        this.events.any { it.status == eventStatus }
}
