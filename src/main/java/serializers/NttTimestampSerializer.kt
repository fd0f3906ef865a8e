/*
 * Passes an NttTimestamp through as its raw string in both directions, without parsing it.
 */
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.timestamp.NttTimestamp

object NttTimestampSerializer : KSerializer<NttTimestamp> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("org.threeten.bp.NttTimestamp", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): NttTimestamp {
        // Any string is accepted here; a malformed timestamp is not detected at this point.
        return NttTimestamp(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: NttTimestamp) {
        // Writes the stored string back unchanged, so a value that was read is written out exactly
        // as it came in.
        encoder.encodeString(value.timestamp)
    }
}
