/*
 * Maps Instant values to and from ISO_INSTANT text for kotlinx.serialization. On decoding, any
 * failure is reported through ErrorUtils before it is thrown.
 */
package serializers

import app.errorreporting.ErrorUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter

object InstantSerializer : KSerializer<Instant> {
    /**
     * Declared as a primitive string, so formats handle the field as a plain JSON string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "org.threeten.bp.Instant",
        kind = PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): Instant {
        // The original exception goes only to ErrorUtils. The caller receives a new plain
        // Exception.
        return try {
            Instant.from(DateTimeFormatter.ISO_INSTANT.parse(decoder.decodeString()))
        } catch (e: Exception) {
            ErrorUtils.reportError(e, "Failed to parse date")
            throw Exception()
        }
    }

    override fun serialize(encoder: Encoder, value: Instant) {
        // ISO_INSTANT always writes in UTC with a trailing Z.
        encoder.encodeString(DateTimeFormatter.ISO_INSTANT.format(value))
    }
}
