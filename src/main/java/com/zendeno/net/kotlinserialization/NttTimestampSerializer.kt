/*
 * Carries NttTimestamp as an opaque JSON string. The text is neither parsed nor validated, so any
 * string decodes, and encoding writes back exactly what was stored.
 */
package com.zendeno.net.kotlinserialization

import com.zendeno.net.data.NttTimestamp
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object NttTimestampSerializer : KSerializer<NttTimestamp> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("org.threeten.bp.NttTimestamp", PrimitiveKind.STRING)

    /**
     * No format check happens here, so malformed text surfaces only where the timestamp is later
     * used.
     */
    override fun deserialize(decoder: Decoder): NttTimestamp = NttTimestamp(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: NttTimestamp) {
        encoder.encodeString(value.timestamp)
    }
}
