/*
 * Folds a list of statistics rows into one ProfileStatistics in a single pass. Item counts are
 * split by tracking direction. Only incoming trackings add pickup days, picked-up weight and the
 * per-sender and per-destination tallies. The average, the gram-to-kilogram conversion and the
 * descending sort of both tallies are applied after the loop.
 */
@file:JvmName("ProfileStatisticsKt")

package com.zendeno.profile.statistics.repository

import com.zendeno.TrackingDirection
import kotlin.math.roundToInt

/**
 * An absent key counts as zero, so the first call stores 1.
 */
private fun MutableMap<String, Int>.incrementCount(key: String) {
    this[key] = (this[key] ?: 0) + 1
}

/**
 * Requires both the delivered flag and the AVAILABLE_FOR_DELIVERY status among the item's events.
 */
private fun ProfileShipmentItem.isPickedUp(): Boolean =
    isDelivered && hasStatusInEvents("AVAILABLE_FOR_DELIVERY")

internal fun List<StatisticsData>.toProfileStatistics(): ProfileStatistics {
    var numReceiving = 0
    var numSent = 0
    var totalDaysToPickup = 0
    var numPickedUpItems = 0
    var totalWeightInGrams = 0L
    var shouldShowServicePointStatistics = false
    val deliveriesToDestination = mutableMapOf<String, Int>()
    val deliveriesPerSender = mutableMapOf<String, Int>()

    forEach {
        // numReceiving, numSent
        val numShipmentItems = it.shipment.items.size
        // Any direction other than Incoming counts as sent, and counts are per item, not per
        // shipment.
        if (it.direction == TrackingDirection.Incoming) numReceiving += numShipmentItems else numSent += numShipmentItems
        if (it.direction == TrackingDirection.Incoming) {
            // averagePickupTime
            it.shipment.items.forEach { item ->
                val daysBetween = item.getNumDaysBetweenStatuses("AVAILABLE_FOR_DELIVERY", "DELIVERED")
                // Only results of zero or more are summed. These items alone make up
                // numPickedUpItems, which can differ from the isPickedUp test used for weight.
                if (daysBetween > -1) {
                    totalDaysToPickup += daysBetween
                    numPickedUpItems++
                }
            }
            // totalWeight
            it.shipment.items.forEach { item ->
                if (item.isPickedUp()) {
                    // An item with no weight adds 0 grams but still sets the service point flag.
                    totalWeightInGrams += item.weight?.getWeightInGrams() ?: 0L
                    shouldShowServicePointStatistics = true
                }
            }
            // deliveries to destination, deliveries per sender
            repeat(it.shipment.items.size) { _ ->
                it.prettifiedConsignorName?.let { senderName ->
                    deliveriesPerSender.incrementCount(senderName)
                }
                // Runs once per item, so a 3-item shipment adds 3 to its sender and its
                // destination. A null name or type skips only that tally.
                it.deliveryTypeStatisticsString?.let { type ->
                    deliveriesToDestination.incrementCount(type)
                }
            }
        }
    }

    // Rounded mean: 7 days over 2 items is 3.5, which becomes 4. With no items the result is 0,
    // which avoids dividing by zero.
    val averagePickupTimeInDays =
        if (numPickedUpItems > 0) (totalDaysToPickup.toDouble() / numPickedUpItems).roundToInt() else 0

    // Weight goes from grams to kilograms, so 2500 becomes 2.5. The sort is stable, so equal
    // counts keep the order in which their keys were first seen.
    return ProfileStatistics(
        numPickedUpItems = numPickedUpItems,
        numReceiving = numReceiving,
        numSent = numSent,
        averagePickupTimeInDays = averagePickupTimeInDays,
        shouldShowServicePointStatistics = shouldShowServicePointStatistics,
        totalWeightOfPickedUpItems = totalWeightInGrams / 1000.0,
        topDeliveriesToDestination = deliveriesToDestination.asSequence()
            .map {
                DeliveriesToDestination(
                    destination = it.key,
                    quantity = it.value
                )
            }.sortedByDescending { it.quantity }
            .toList(),
        topDeliveriesPerSender = deliveriesPerSender.asSequence()
            .map {
                DeliveriesPerSender(
                    sender = it.key,
                    quantity = it.value
                )
            }.sortedByDescending { it.quantity }
            .toList()
    )
}
