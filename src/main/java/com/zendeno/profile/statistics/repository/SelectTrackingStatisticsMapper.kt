/*
 * Converts flat tracking-statistics rows into one StatisticsData per shipment. Rows are grouped by
 * shipmentId, and the group's first row supplies the shipment-level fields. Events and items are
 * deduplicated across all rows of the group, and every item receives the same event list.
 */
package com.zendeno.profile.statistics.repository

import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.DeliveryToCache
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache
import com.zendeno.persistence.queries.SelectTrackingStatistics

private fun SelectTrackingStatistics.toShipmentItem(events: List<ProfileItemEvent>): ProfileShipmentItem {
    val weightValue = weightValue
    val weightUnit = weightUnit
    val itemId: ItemId = itemId
    val itemStatus: String? = itemStatus

    // Weight is kept only when both value and unit are present, and is otherwise null.
    val weight = if (weightUnit != null && weightValue != null) {
        ProfileItemWeight(weightValue, weightUnit)
    } else {
        null
    }

    return ProfileShipmentItem(
        itemId = itemId,
        events = events,
        status = itemStatus,
        weight = weight
    )
}

/**
 * Deduplication by eventTime runs before nulls are dropped. For times [t1, t1, null], distinctBy
 * keeps the first t1 row and the null row, and the null row is then filtered out, leaving one
 * event. A second status at the same time is lost.
 */
private fun List<SelectTrackingStatistics>.toProfileItemEvents() =
    asSequence()
        .distinctBy { it.eventTime }
        .mapNotNull {
            val eventTime = it.eventTime
            val eventStatus = it.eventStatus
            if (eventTime == null || eventStatus == null)
                null
            else
                ProfileItemEvent(eventTime, eventStatus)
        }
        .toList()

private fun List<SelectTrackingStatistics>.toShipmentItems(
    events: List<ProfileItemEvent>,
): List<ProfileShipmentItem> =
    distinctBy { it.itemId }
        .map { it.toShipmentItem(events) }

/**
 * groupBy keeps shipment ids in order of first appearance, so the output follows input order.
 */
public fun List<SelectTrackingStatistics>.toStatisticsData(
    senderInfoCache: SenderInfoCache,
    deliveryToCache: DeliveryToCache,
): List<StatisticsData> =
    groupBy { it.shipmentId }
        .mapValues { (_, groupList) ->
            val shipmentInfo = groupList.first()
            val items = groupList.toProfileItemEvents()
            val direction = shipmentInfo.direction
            val shipmentId = shipmentInfo.shipmentId
            // Each item gets the whole shipment's event list, not only the events from its own
            // rows.
            val shipmentItems = groupList.toShipmentItems(items)
            val deliveryType = deliveryToCache.getDeliveryTypeStatisticsString(shipmentInfo.deliveryType?.key)
            val senderName = senderInfoCache.getSenderNameOrSame(shipmentInfo.consignorName)
            val profileShipment = ProfileShipment(
                items = shipmentItems,
                shipmentId = shipmentId,
            )
            StatisticsData(
                shipment = profileShipment,
                prettifiedConsignorName = senderName,
                deliveryTypeStatisticsString = deliveryType,
                direction = direction
            )
        }
        .values
        .toList()
