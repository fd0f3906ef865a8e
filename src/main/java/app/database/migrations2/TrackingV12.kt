/*
 * Holds one tracking row as read during a schema step and derives three notification flags from
 * it. Each flag tests one bit of notificationStatus and holds only for a stale tracking: not
 * recent, not an archive item, and not an item-less search string matching AV, nine digits, SE.
 */
package app.database.migrations2

import app.database.migrations.V8TIShipment
import app.time.Timestamp
import org.threeten.bp.temporal.ChronoUnit

internal data class TrackingV12(
    val shipment: V8TIShipment,
    val searchString: String?,
    val name: String?,
    val isArchiveItem: Boolean,
    val dateAdded: Long,
    private val notificationStatus: Int,
) {

    private val isRecent: Boolean
        get() = if (shipment.items.isEmpty()) {
            false
        } else {
            // Uses the newest item event time, or dateAdded when that is 0, and checks that it
            // falls within the last 60 days; a shipment with no items is never recent.
            val latest = shipment.items.maxByOrNull {
                it.latestEventTime
            }?.latestEventTime ?: 0L
            Timestamp.fromMillis(
                if (latest == 0L) {
                    dateAdded
                } else {
                    latest
                }
            ).isAfter(Timestamp.now().minus(60, ChronoUnit.DAYS))
        }

    private val isSwedishTrackingNumber: Boolean
        get() = shipment.items.isEmpty() && searchString != null &&
            @Suppress("RegExpRedundantEscape")
            Regex("^AV\\d{9}SE\$").matches(searchString)

    private val isTrackingStale: Boolean
        get() = !isRecent && !isSwedishTrackingNumber && !isArchiveItem

    // each flag is a bit of notificationStatus and only counts for stale trackings
    val hasFlag16: Boolean
        get() = (notificationStatus and 0x10) != 0 && isTrackingStale
    /**
     * Example: notificationStatus 21 (16 + 4 + 1) on a stale tracking sets all three flags; on a
     * recent one it sets none.
     */
    val hasFlag1: Boolean
        get() = (notificationStatus and 1) != 0 && isTrackingStale
    val hasFlag4: Boolean
        get() = (notificationStatus and 4) != 0 && isTrackingStale
}
