/*
 * Helpers for the shipment archive list that turn list entries, each a single tracking item or a
 * group of them, into tracking items, analytics summaries, month-year headings and search-match
 * results, plus mode checks on the archive state. A group counts as its first item when filtering
 * by id but as its latest item date when building a heading.
 */
package app.shipments.list2

import app.analytics.AnalyticsData2
import app.analytics2.ShipmentState
import app.core.DateFormats
import app.delivery.TrackingItemData
import app.util.DirectionMapper
import com.zendeno.data.ShipmentId
import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

internal fun buildSummary(item: TrackingItemData): AnalyticsData2 {
    val id = item.shipmentId
    val dir = DirectionMapper.toDirection(item.direction)
    val svc = item.serviceCode
    // Flags are checked in order, so a letter slip that is also a stub gets LetterState, and
    // nttStatus counts only when it is non-empty.
    val state = when {
        item.isLetterSlip -> ShipmentState.LetterState
        item.isStub -> ShipmentState.StubState
        !item.nttStatus.isNullOrEmpty() -> ShipmentState.NttState(item.nttStatus!!)
        else -> ShipmentState.UnknownState
    }
    return AnalyticsData2(id = id, state = state, direction = dir, service = svc)
}

internal fun formatMonthYear(entry: ListEntry): String {
    val dt = when (entry) {
        is ListEntry.SingleItem -> entry.item.preferredDate ?: entry.item.fallbackDate
        is ListEntry.GroupItem -> latestShipmentDate(entry.items)
    }
    // The instant is converted in the system default zone, so an item near midnight at a month
    // boundary can land in a different month on devices in other zones.
    val s = dt.atZone(ZoneId.systemDefault()).toLocalDate().format(DateFormats.monthYear)
    // Första bokstaven blir versal (titlecase enligt standard-locale) om den är gemen
    return if (s.isNotEmpty() && s[0].isLowerCase()) s[0].titlecase(Locale.getDefault()) + s.substring(1) else s
}

/**
 * A group matches, and is returned, only through its first item, so groups must be non-empty;
 * entries keep the list's order.
 */
internal fun filterItemsByIds(list: List<ListEntry>, ids: Set<ShipmentId>): List<TrackingItemData> =
    list.asSequence()
        .filter { e ->
            when (e) {
                is ListEntry.SingleItem -> ShipmentId(e.item.shipmentId) in ids
                is ListEntry.GroupItem -> ShipmentId(e.items.first().shipmentId) in ids
            }
        }
        .map { e ->
            when (e) {
                is ListEntry.SingleItem -> e.item
                is ListEntry.GroupItem -> e.items.first()
            }
        }
        .toList()

/**
 * Mode is compared by reference identity, not equality.
 */
internal fun ArchiveState.isEditing(): Boolean = mode === ArchiveMode.Editing

internal val ArchiveState.isSearching: Boolean get() = mode === ArchiveMode.Searching

/**
 * Samma rule som [ArchiveState.isSearching] men kan användas direkt när vi bara har ett [ArchiveMode].
 */
internal val ArchiveMode.isSearchingValue: Boolean get() = this === ArchiveMode.Searching

internal fun matchesQueryFields(
    item: TrackingItemData,
    q: String,
    enabledFields: Boolean,
): Boolean {
    val ql = q.lowercase()
    // With enabledFields false every item matches; otherwise the match is a case-insensitive
    // substring check over the non-null fields, so an empty query matches any item with at least
    // one of them set.
    if (!enabledFields) return true
    return listOfNotNull(
        item.shipmentId,
        item.itemId,
        item.servicePointCountryCode2,
        item.customSenderName,
        item.customRecipientName,
        item.consigneeName,
        item.consignorName,
    ).any { it.lowercase().contains(ql) }
}

/**
 * Returnerar det senaste datumet bland items (preferredDate, annars fallbackDate).
 */
internal fun latestShipmentDate(list: List<TrackingItemData>): Instant =
    list.map { it.preferredDate ?: it.fallbackDate }.maxOrNull()!!
