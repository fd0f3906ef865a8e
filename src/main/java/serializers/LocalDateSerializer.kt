/*
 * Maps LocalDate values to and from ISO_LOCAL_DATE text, reporting any decoding failure through
 * ErrorUtils before throwing.
 */
package serializers

import app.errorreporting.ErrorUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

object LocalDateSerializer : KSerializer<LocalDate> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "org.threeten.bp.LocalDate",
        kind = PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): LocalDate {
        return try {
            // ISO_LOCAL_DATE reads only year-month-day, so text that also carries a time or an
            // offset fails to parse.
            LocalDate.from(DateTimeFormatter.ISO_LOCAL_DATE.parse(decoder.decodeString()))
        } catch (e: Exception) {
            ErrorUtils.reportError(e, "Failed to parse date")
            // Only ErrorUtils sees the original exception; the caller gets a new plain Exception.
            throw Exception()
        }
    }

    override fun serialize(encoder: Encoder, value: LocalDate) {
        // Writes only the date part in year-month-day form.
        encoder.encodeString(DateTimeFormatter.ISO_LOCAL_DATE.format(value))
    }
}
