/*
 * Declares a kotlinx.serialization tree for one shipment. The top-level class holds the parties,
 * the service, the status and a list of items, and each item holds measurements and a list of
 * tracking events. The nested classes have no logic. Generated serializers read and write them,
 * and nullable fields may carry null.
 */
package app.database.migrations

import kotlinx.serialization.Serializable

/**
 * additionalServices is a Set, so entries equal in both code and name collapse to one when
 * decoded.
 */
@Serializable
data class V8TIShipment(
  val additionalServices: Set<V8TIAdditionalService>,
  val consignee: V8TIConsignee?,
  val consignor: V8TIConsignor?,
  val deliveryDate: String?,
  val estimatedTimeOfArrival: String?,
  val items: List<V8TIItem>,
  val service: V8TIService?,
  val shipmentId: String,
  val status: String,
  val statusText: V8TIStatusText?
) {

  @Serializable
  data class V8TIAcceptor(
    val name: String?
  )

  @Serializable
  data class V8TIAdditionalService(
    val code: String,
    val name: String?
  )

  @Serializable
  data class V8TIAddress(
    val city: String?,
    val countryCode: String?,
    val postCode: String?
  )

  @Serializable
  data class V8TIConsignee(
    val name: String?,
    val address: V8TIAddress?
  )

  @Serializable
  data class V8TIConsignor(
    val name: String?,
    val address: V8TIAddress?
  )

  /**
   * value is a Double, while V8TIWeight keeps its value as a String, so the two expect different
   * JSON value types.
   */
  @Serializable
  data class V8TIDistance(
    val unit: String,
    val value: Double
  )

  /**
   * Both assessed and stated measurements share V8TIMeasurement, and each of them may be null
   * independently.
   */
  @Serializable
  data class V8TIItem(
    val acceptor: V8TIAcceptor?,
    val assessedMeasurement: V8TIMeasurement?,
    val statedMeasurement: V8TIMeasurement?,
    val estimatedTimeOfArrival: String?,
    val returnDate: String?,
    val events: List<V8TITrackingEvent>,
    val itemId: String,
    val status: String,
    val statusText: V8TIStatusText?
  )

  @Serializable
  data class V8TIMeasurement(
    val height: V8TIDistance?,
    val length: V8TIDistance?,
    val width: V8TIDistance?,
    val weight: V8TIWeight?
  )

  @Serializable
  data class V8TIService(
    val code: String,
    val name: String?
  )

  @Serializable
  data class V8TIStatusText(
    val header: String?,
    val body: String?
  )

  @Serializable
  data class V8TITrackingEvent(
    val eventCode: String?,
    val eventDescription: String?,
    val eventTime: String?,
    val location: V8RemoteTrackingEventLocation?,
    val status: String?
  )

  @Serializable
  data class V8TIWeight(
    val unit: String,
    val value: String
  )

  /**
   * Only V8TITrackingEvent refers to this class, and every one of its fields is nullable.
   */
  @Serializable
  data class V8RemoteTrackingEventLocation(
    val name: String?,
    val city: String?,
    val locationId: String?,
    val countryCode: String?
  )
}
