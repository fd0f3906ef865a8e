/*
 * Converts threetenbp Instant values to and from plain JSON strings in ISO instant form. A text
 * that fails to parse is logged and then fails the decode.
 */
package com.zendeno.net.kotlinserialization

import com.zendeno.common.errorreporting.log
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter

object InstantSerializer : KSerializer<Instant> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("org.threeten.bp.Instant", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Instant {
        try {
            return Instant.from(DateTimeFormatter.ISO_INSTANT.parse(decoder.decodeString()))
        } catch (e: Exception) {
            // Any parse or conversion error is reported through log, then a fresh Exception is
            // thrown so decoding of the enclosing value stops.
            log(e, "Failed to parse date")
            throw Exception()
        }
    }

    override fun serialize(encoder: Encoder, value: Instant) {
        // Always writes UTC with a trailing Z, e.g. the epoch instant becomes
        // 1970-01-01T00:00:00Z.
        encoder.encodeString(DateTimeFormatter.ISO_INSTANT.format(value))
    }
}
