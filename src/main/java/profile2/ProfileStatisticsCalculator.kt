/*
 * Aggregates statistics rows into profile statistics in one pass. Item counts are split by
 * direction. Only incoming shipments add pickup times, picked-up weight, and sender and
 * delivery-type counts. Both count maps become lists sorted by quantity, largest first.
 */
package profile2

import app.di.Direction
import kotlin.math.roundToInt

fun List<StatisticsData>.calculate(): ProfileStatistics {
    var amountPickedUpItemEvents = 0
    // Despite its name, this sums whole days returned by compareEventTimes.
    var totalPickUpTimeInMilliseconds = 0
    var sumAmountReturning = 0
    var sumAmountOutgoing = 0
    var sumAllWeights = 0L
    var shouldShowServicePointStatistics = false
    val deliveryTypesMap = mutableMapOf<String, Int>()
    val consignorsMap = mutableMapOf<String, Int>()

    forEach { (shipment, direction, prettifiedConsignorName, deliveryTypeStatisticsString) ->
        if (direction == Direction.Incoming) {
            shipment.items.forEach { _ -> sumAmountReturning++ }
        } else {
            shipment.items.forEach { _ -> sumAmountOutgoing++ }
        }

        if (direction == Direction.Incoming) {
            shipment.items.forEachIndexed { _, item ->
                val deliveryTime = item.compareEventTimes(
                    "AVAILABLE_FOR_DELIVERY",
                    "DELIVERED"
                )
                // Items missing either event return -1 and are left out of the average.
                if (deliveryTime > -1) {
                    totalPickUpTimeInMilliseconds += deliveryTime
                    amountPickedUpItemEvents++
                }
            }
            shipment.items.forEach { item ->
                if (item.isAvailableForDelivery()) {
                    // Counts only items that are delivered and were available for delivery. A
                    // missing weight adds 0.
                    sumAllWeights += item.weight?.weightInGrams ?: 0L
                    shouldShowServicePointStatistics = true
                }
            }
            // Each item adds one to its shipment's sender and delivery type, so a three-item
            // shipment counts 3. Null labels are skipped.
            repeat(shipment.items.size) {
                prettifiedConsignorName?.let { name ->
                    consignorsMap.incrementCount(name)
                }
                deliveryTypeStatisticsString?.let { name ->
                    deliveryTypesMap.incrementCount(name)
                }
            }
        }
    }
    // For example, 5 days over 2 items is 2.5, which rounds to 3. With no timed items the average
    // is 0.
    val avgPickupTimeInDays =
        if (amountPickedUpItemEvents > 0) (totalPickUpTimeInMilliseconds.toDouble() / amountPickedUpItemEvents).roundToInt() else 0
    // Converts grams to kilograms, for example 2500 becomes 2.5.
    val weightInKgs = (sumAllWeights / 1000.0)
    // The comparators take their arguments swapped, which sorts by descending quantity. Ties keep
    // map insertion order.
    return ProfileStatistics(
        amountPickedUpItemEvents,
        sumAmountReturning,
        sumAmountOutgoing,
        avgPickupTimeInDays,
        shouldShowServicePointStatistics,
        weightInKgs,
        deliveryTypesMap.asSequence().map { DeliveriesToDestination(it.key, it.value) }
            .sortedWith { d2, d1 -> compareValues(d1.quantity, d2.quantity) }
            .toList(),
        consignorsMap.asSequence().map { DeliveriesPerSender(it.key, it.value) }
            .sortedWith { d2, d1 -> compareValues(d1.quantity, d2.quantity) }
            .toList()
    )
}

private fun ProfileShipmentItem.isAvailableForDelivery() =
    this.isDelivered && this.hasEventWithStatus("AVAILABLE_FOR_DELIVERY")

/**
 * A new name starts at 1; an existing one goes up by one.
 */
private fun MutableMap<String, Int>.incrementCount(name: String) =
    put(name, this[name]?.plus(1) ?: 1)
