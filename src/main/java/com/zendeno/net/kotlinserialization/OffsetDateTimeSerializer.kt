/*
 * Converts threetenbp OffsetDateTime to and from ISO strings that carry an explicit UTC offset,
 * such as 2021-03-04T10:15:30+01:00. Parse failures are logged and then end the decode.
 */
package com.zendeno.net.kotlinserialization

import com.zendeno.common.errorreporting.log
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

object OffsetDateTimeSerializer : KSerializer<OffsetDateTime> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("org.threeten.bp.OffsetDateTime", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): OffsetDateTime {
        try {
            // The offset is mandatory: 2021-03-04T10:15:30 has none and lands in the catch block,
            // while a trailing Z is read as offset zero.
            return OffsetDateTime.from(DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(decoder.decodeString()))
        } catch (e: Exception) {
            log(e, "Failed to parse date")
            throw Exception()
        }
    }

    override fun serialize(encoder: Encoder, value: OffsetDateTime) {
        // The value's own offset is written unchanged and is not normalised to UTC, so +01:00
        // stays +01:00.
        encoder.encodeString(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value))
    }
}
