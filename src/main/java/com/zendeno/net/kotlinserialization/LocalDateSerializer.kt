/*
 * Converts threetenbp LocalDate to and from JSON strings in ISO calendar-date form, such as
 * 2021-03-04. Unparseable input is logged and aborts the decode.
 */
package com.zendeno.net.kotlinserialization

import com.zendeno.common.errorreporting.log
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

object LocalDateSerializer : KSerializer<LocalDate> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("org.threeten.bp.LocalDate", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LocalDate {
        try {
            val formatter = DateTimeFormatter.ISO_LOCAL_DATE
            // The whole text must match yyyy-MM-dd, so 2021-03-04T10:00 fails because of the
            // leftover time part, and 2021-02-30 fails while the LocalDate is built.
            return LocalDate.from(formatter.parse(decoder.decodeString()))
        } catch (e: Exception) {
            // The parse error is logged, then replaced by a new Exception, so the caller only sees
            // that decoding failed.
            log(e, "Failed to parse date")
            throw Exception()
        }
    }

    override fun serialize(encoder: Encoder, value: LocalDate) {
        encoder.encodeString(DateTimeFormatter.ISO_LOCAL_DATE.format(value))
    }
}
