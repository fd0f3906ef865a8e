/*
 * Maps ShipmentId to a bare JSON string and back, so the id appears on the wire as plain text
 * rather than as a nested object.
 */
package com.zendeno.net.kotlinserialization

import com.zendeno.data.ShipmentId
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ShipmentIdSerializer : KSerializer<ShipmentId> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("com.zendeno.data.ShipmentId", PrimitiveKind.STRING)

    /**
     * The string is wrapped as-is, and serialize writes id back, so the value survives a round
     * trip.
     */
    override fun deserialize(decoder: Decoder): ShipmentId = ShipmentId(decoder.decodeString())
    override fun serialize(encoder: Encoder, value: ShipmentId) = encoder.encodeString(value.id)
}
