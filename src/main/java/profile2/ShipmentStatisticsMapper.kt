/*
 * Converts flat tracking rows into one StatisticsData per shipment. Rows are grouped by shipment
 * id, each group's events are built once and given to every distinct item in it, and the consignor
 * name and delivery label come from the lookups passed in.
 */
package profile2

import app.pickup3.SelectTrackingStatistics
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import remoteconfig.DeliveryServiceResolver
import remoteconfig.TextLookup

/**
 * Keeps the first row per eventTime, then drops rows missing time or status, so a null-time row
 * still claims the null key and hides later ones.
 */
private fun collectItemIds(list: List<SelectTrackingStatistics>): List<ProfileItemEvent> {
    return list.asSequence()
        .distinctBy { it.eventTime }
        .mapNotNull {
            ProfileItemEvent(
                eventTime = it.eventTime ?: return@mapNotNull null,
                eventStatus = it.eventStatus ?: return@mapNotNull null,
            )
        }.toList()
}

private fun toItems(
    list: List<SelectTrackingStatistics>,
    events: List<ProfileItemEvent>,
): List<ProfileShipmentItem> {
    // One entry per item id, and weight is set only when both value and unit are present.
    return list.distinctBy { ItemId(it.itemId) }
        .map {
            ProfileShipmentItem(
                itemId = it.itemId,
                events = events,
                status = it.itemStatus,
                weight = if (it.weightValue != null && it.weightUnit != null)
                    ProfileItemWeight(
                        value = it.weightValue,
                        unit = it.weightUnit,
                    )
                else
                    null
            )
        }
}

fun List<SelectTrackingStatistics>.toShipmentStatistics(
    senderInfoCache: TextLookup,
    deliveryToCache: DeliveryServiceResolver
): List<StatisticsData> {
    // The first row of each group supplies direction, id, delivery type and consignor, and groupBy
    // keeps shipments in first-seen order.
    return this
        .groupBy { ShipmentId(it.shipmentId) }
        .mapValues { (_, values) ->
            val first = values.first()
            val direction = first.direction
            val shipmentId = first.shipmentId
            val events = collectItemIds(values)
            val items = toItems(values, events)

            val shipment = ProfileShipment(
                items = items,
                shipmentId = shipmentId
            )
            val deliveryTypeKey = deliveryToCache.describeService(first.deliveryType?.key)

            val prettifiedConsignorName =
                senderInfoCache.normalizedLookup(first.consignorName)

            StatisticsData(
                shipment = shipment,
                prettifiedConsignorName = prettifiedConsignorName,
                deliveryTypeStatisticsString = deliveryTypeKey,
                direction = direction
            )
        }
        .values
        .toList()
}
