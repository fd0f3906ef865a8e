/*
 * Provides the string-typed serializer that FlexibleStringSerializer chooses when a JSON value
 * reads as an integer.
 */
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Reads a JSON integer and exposes it as a string.
internal object IntToStringSerializer : KSerializer<String> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.zendeno.net.kotlinserialization.IntToString", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String {
        // Decodes the integer and calls toString, so 42 becomes "42".
        return decoder.decodeInt().toString()
    }

    override fun serialize(encoder: Encoder, value: String) {
        // Encoding writes a JSON string, so a value that was read from 42 is written back as "42".
        encoder.encodeString(value)
    }
}
