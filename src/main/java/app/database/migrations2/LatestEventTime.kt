/*
 * Gives a legacy shipment item its latest event time as a Long. The event with the largest parsed
 * time wins, and a missing or unparseable time counts as 0, so an item without events yields 0.
 */
package app.database.migrations2

import ab0.p_2
import app.database.migrations.TimestampParser
import app.database.migrations.V8TIShipment

internal fun V8TIShipment.V8TIItem.latestEventTime(): Long = computeLatestEventTime(this)

private fun computeLatestEventTime(item: V8TIShipment.V8TIItem): Long {
    // Each time is parsed once to rank the events and parsed again for the winner; parsed times 5
    // and 9 give 9.
    return item.events.maxByOrNull { event ->
        event.eventTime
            ?.let {
                TimestampParser.parseTimestamp(it, p_2.x())?.V()
            } ?: 0L
    }?.eventTime
        ?.let {
            TimestampParser.parseTimestamp(it, p_2.x())?.V()
        } ?: 0L
}
