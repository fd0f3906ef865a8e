/*
 * Maps OffsetDateTime values to and from ISO_OFFSET_DATE_TIME text, reporting any decoding failure
 * through ErrorUtils before throwing.
 */
package serializers

import app.errorreporting.ErrorUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

object OffsetDateTimeSerializer : KSerializer<OffsetDateTime> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "org.threeten.bp.OffsetDateTime",
        kind = PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): OffsetDateTime {
        return try {
            // The text must include an offset such as +01:00 or Z; a date-time without one fails
            // to parse.
            OffsetDateTime.from(DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(decoder.decodeString()))
        } catch (e: Exception) {
            ErrorUtils.reportError(e, "Failed to parse date")
            // Only ErrorUtils sees the original exception; the caller gets a new plain Exception.
            throw Exception()
        }
    }

    override fun serialize(encoder: Encoder, value: OffsetDateTime) {
        // Keeps the value's own offset instead of converting to UTC, so the offset that was parsed
        // is written back.
        encoder.encodeString(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value))
    }
}
