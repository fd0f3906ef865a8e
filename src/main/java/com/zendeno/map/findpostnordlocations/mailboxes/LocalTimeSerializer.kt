/*
 * Converts a LocalTime to and from a JSON string in ISO local time format; text that does not
 * parse becomes a SerializationException that names the text.
 */
package com.zendeno.map.findpostnordlocations.mailboxes

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Maps a mailbox emptying time to and from a plain time string such as "17:00" or "17:00:30",
 * with no date or zone.
 */
object LocalTimeSerializer : KSerializer<LocalTime> {
    /**
     * Declared as a string primitive.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("org.threeten.bp.LocalTime", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LocalTime {
        val text = decoder.decodeString()
        return try {
            LocalTime.parse(text, DateTimeFormatter.ISO_LOCAL_TIME)
        } catch (e: Exception) {
            // The original parse exception stays attached as the cause.
            throw SerializationException("Failed to parse time \"$text\"", e)
        }
    }

    override fun serialize(encoder: Encoder, value: LocalTime) {
        // Seconds are always written, so "17:00" read in is written back as "17:00:00"; a zero
        // fraction is left out.
        encoder.encodeString(DateTimeFormatter.ISO_LOCAL_TIME.format(value))
    }
}
