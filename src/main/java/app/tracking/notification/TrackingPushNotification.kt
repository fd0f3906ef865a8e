/*
 * Mirrors a TrackingPushNotification table row as a data class whose dirty flag and five notify
 * flags are private, yet they still count in equals, hashCode and copy.
 */
package app.tracking.notification

import com.squareup.sqldelight.ColumnAdapter
import com.zendeno.data.ShipmentId

public data class TrackingPushNotification(
    public val shipmentId: ShipmentId,
    public val elleDorString: String,
    private val isDirty: Boolean,
    private val shouldNotifyDelivery: Boolean,
    private val shouldNotifyProximity: Boolean,
    private val shouldNotifyEvents: Boolean,
    private val shouldNotifyRefund: Boolean,
    private val shouldNotifyDelivered: Boolean,
) {

    /**
     * trimMargin strips everything up to each leading '|', giving one field per indented line.
     */
    override fun toString(): String = """
  |TrackingPushNotification [
  |  shipmentId: $shipmentId
  |  elleDorString: $elleDorString
  |  isDirty: $isDirty
  |  shouldNotifyDelivery: $shouldNotifyDelivery
  |  shouldNotifyProximity: $shouldNotifyProximity
  |  shouldNotifyEvents: $shouldNotifyEvents
  |  shouldNotifyRefund: $shouldNotifyRefund
  |  shouldNotifyDelivered: $shouldNotifyDelivered
  |]
  """.trimMargin()

    /**
     * Supplies the ColumnAdapter that converts ShipmentId to and from its stored String form;
     * passed to TrackingPushDatabase.newInstance.
     */
    public class Adapters(
        public val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>,
    )
}
