package com.zendeno.persistence.migration.shipment

import com.zendeno.persistence.migration.V8TIShipment
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

/**
 * A version-12 tracking row as MigrateShipmentsDatabase12 reads it, deciding which push moments it
 * keeps (the renamed layer's twin is app.database.migrations2.TrackingV12). nickname holds the
 * search string, customSecondaryText the user's name for the tracking, isSilence an archived row.
 * Each flag is one bit of notificationStatus and only counts for stale trackings.
 */
internal class ShipmentNotificationSettings(
    private val tracking: V8TIShipment,
    private val nickname: String?,
    private val customSecondaryText: String?,
    private val isSilence: Boolean,
    private val dateAdded: Long,
    private val notificationStatus: Int,
) {
    /** The name stored as the push notification's nickname. */
    fun nickname(): String? = customSecondaryText

    val isSilenced: Boolean
        get() = isSilence

    /** Bit 0x1 of notificationStatus. */
    val isAvailableForDelivery: Boolean
        get() = (notificationStatus and 1) != 0 && isTrackingStale

    /** Bit 0x4 of notificationStatus. */
    val isUpdate: Boolean
        get() = (notificationStatus and 4) != 0 && isTrackingStale

    /** Bit 0x10 of notificationStatus. */
    val isDelivered: Boolean
        get() = (notificationStatus and 0x10) != 0 && isTrackingStale

    /** The latest event of any item, or the date added when no event has a time, within 60 days. */
    private val isRecent: Boolean
        get() = if (tracking.items.isEmpty()) {
            false
        } else {
            val latest = tracking.items.maxOf { it.latestEventEpochMillis() }
            Instant.ofEpochMilli(if (latest == 0L) dateAdded else latest)
                .isAfter(Instant.now().minus(60, ChronoUnit.DAYS))
        }

    /** AV, nine digits and SE, only while the shipment has no items. */
    private val isSwedishTrackingNumber: Boolean
        get() = tracking.items.isEmpty() && nickname != null && Regex("^AV\\d{9}SE\$").matches(nickname)

    private val isTrackingStale: Boolean
        get() = !isRecent && !isSwedishTrackingNumber && !isSilence
}
