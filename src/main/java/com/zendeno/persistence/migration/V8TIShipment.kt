/*
 * Holds one shipment's tracking snapshot as a tree of serializable value types: the outer shipment
 * owns its parties, service, extra services and items, and each item owns its measurements and its
 * ordered tracking events. kotlinx.serialization encodes and decodes the whole tree from the outer
 * class, and the nested types are reached only through it. All values are immutable data classes
 * with no shared state, and the only computed member is the event location's country code.
 */
package com.zendeno.persistence.migration

import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key must be present when decoding, even for a nullable type;
 * additionalServices is a Set, so entries equal in both code and name collapse into one.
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
    val statusText: V8TIStatusText?,
) {
    @Serializable
    data class V8TIAcceptor(
        val name: String?,
    )

    @Serializable
    data class V8TIAdditionalService(
        val code: String,
        val name: String?,
    )

    @Serializable
    data class V8TIDistance(
        val unit: String,
        val value: Double,
    )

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
        val statusText: V8TIStatusText?,
    )

    @Serializable
    data class V8TIMeasurement(
        val height: V8TIDistance?,
        val length: V8TIDistance?,
        val width: V8TIDistance?,
        val weight: V8TIWeight?,
    )

    @Serializable
    data class V8TIStatusText(
        val header: String?,
        val body: String?,
    )

    @Serializable
    data class V8TITrackingEvent(
        val eventCode: String?,
        val eventDescription: String?,
        val eventTime: String?,
        val location: V8RemoteTrackingEventLocation?,
        val status: String?,

        )

    @Serializable
    data class V8RemoteTrackingEventLocation(
        val name: String?,
        val city: String?,
        val locationId: String?,
        val countryCode: String?,
    ) {
        /**
         * This getter-only property has no backing field, so it is never serialized; a null
         * countryCode, or one that normalizeCountryCode turns into an empty result, yields null.
         */
        val deliveryCountryCode: String?
            get() = countryCode
                ?.let(::normalizeCountryCode)
                ?.takeIf(String::isNotEmpty)
    }

    @Serializable
    data class V8TIVolume(
        val unit: String,
        val value: String,
    )

    /**
     * Here value is kept as text, while V8TIDistance keeps its value as a Double.
     */
    @Serializable
    data class V8TIWeight(
        val unit: String,
        val value: String,
    )

    @Serializable
    data class V8TIService(
        val code: String,
        val name: String?,
    )

    @Serializable
    data class V8TIConsignor(
        val name: String?,
        val address: V8TIAddress?,
    )

    @Serializable
    data class V8TIConsignee(
        val name: String?,
        val address: V8TIAddress?,
    )

    @Serializable
    data class V8TIAddress(
        val city: String?,
        val countryCode: String?,
        val postCode: String?,
    )
}
