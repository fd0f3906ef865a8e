/*
 * Helpers for archived tracking data: they build analytics data from an item, label an archive
 * entry with its month and year, pick items out of entries by shipment id, and test items against
 * a search term. A group entry is dated by its latest event, and is matched and returned through
 * its first item.
 */
package com.zendeno.tracking.archive

import com.zendeno.common.analytics.TrackingAnalyticsStatus
import com.zendeno.common.utils.DateFormats
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.common.analytics.toAnalyticsDirection
import com.zendeno.tracking.common.analytics.TrackingListShipmentAnalyticsData
import com.zendeno.tracking.list.repository.TrackingItemData

import java.util.Locale

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

internal fun TrackingItemData.toAnalytics(): TrackingListShipmentAnalyticsData {
    val direction = direction.toAnalyticsDirection()
    val serviceCode = serviceCode
    // Branch order sets precedence, so a letter slip that is also a stub reports LetterSlip, and
    // nttStatus is used only when neither flag is set and it is non-empty.
    val status = when {
        isLetterSlip -> TrackingAnalyticsStatus.LetterSlip
        isStub -> TrackingAnalyticsStatus.Stub
        nttStatus.isNullOrEmpty() -> TrackingAnalyticsStatus.Unknown
        else -> TrackingAnalyticsStatus.Ntt(nttStatus!!)
    }

    return TrackingListShipmentAnalyticsData(
        shipmentId = shipmentId,
        nttStatus = status,
        direction = direction,
        serviceCode = serviceCode,
    )
}

internal fun ArchivedShipmentData.monthYearLabel(): String {
    val date = when (this) {
        is ArchivedShipmentData.Item -> item.lastEventTime ?: item.dateAdded
        is ArchivedShipmentData.MultipleItem -> items.latestEventTime()
    }
    // The instant is placed in the device's time zone, so the month can differ between zones, and
    // the first letter is titlecased in the default locale.
    return date
        .atZone(ZoneId.systemDefault())
        .toLocalDate()
        .format(DateFormats.monthYear)
        .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}

internal fun List<ArchivedShipmentData>.filterByShipmentIds(shipmentIds: Set<ShipmentId>): List<TrackingItemData> {
    return asSequence()
        .filter {
            // A group matches only by its first item's shipment id, and FirstItemSelector then
            // keeps only that first item.
            when (it) {
                is ArchivedShipmentData.Item -> it.item.shipmentId in shipmentIds
                is ArchivedShipmentData.MultipleItem -> it.items.first().shipmentId in shipmentIds
            }
        }
        .map(FirstItemSelector)
        .toList()
}

internal fun List<TrackingItemData>.latestEventTime(): Instant {
    // Each item counts its last event time or, lacking one, its date added; an empty list makes
    // the !! throw.
    return map { it.lastEventTime ?: it.dateAdded }.maxOrNull()!!
}

internal fun TrackingItemData.matchesSearch(searchTerm: String, searching: Boolean): Boolean {
    val text = searchTerm.lowercase()
    // When not searching every item matches, and an empty term also matches every item, because
    // contains("") is true.
    if (!searching) return true
    return shipmentId.id.lowercase().contains(text) ||
        itemId.id.lowercase().contains(text) ||
        customName?.lowercase()?.contains(text) == true ||
        customSenderName?.lowercase()?.contains(text) == true ||
        customRecipientName?.lowercase()?.contains(text) == true ||
        consigneeName?.lowercase()?.contains(text) == true ||
        consignorName?.lowercase()?.contains(text) == true
}

internal val ArchiveState.isEditing: Boolean
    get() = mode == ArchiveEnumState.Editing

internal val ArchiveState.isSearching: Boolean
    get() = mode == ArchiveEnumState.Searching

internal val ArchiveEnumState.isSearching: Boolean
    get() = this == ArchiveEnumState.Searching
