/*
 * Holds the four notification flags and prints them one per line: trimMargin strips each line up
 * to and including its leading pipe.
 */
package com.zendeno.devicedb

data class SelectNotificationsForShipmentId(
    val shouldNotifyDelivery: Boolean,
    val shouldNotifyEvents: Boolean,
    val shouldNotifyRefund: Boolean,
    val shouldNotifyDelivered: Boolean,
) {
    /**
     * Overrides the data class default so the output spans several lines.
     */
    override fun toString(): String = """
  |SelectNotificationsForShipmentId [
  |  shouldNotifyDelivery: $shouldNotifyDelivery
  |  shouldNotifyEvents: $shouldNotifyEvents
  |  shouldNotifyRefund: $shouldNotifyRefund
  |  shouldNotifyDelivered: $shouldNotifyDelivered
  |]
  """.trimMargin()
}
