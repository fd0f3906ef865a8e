/*
 * Decodes a service point access instruction from a JSON string that embeds another JSON object.
 * Like the box access serializer, it reuses RemoteAccessCodeData, but it wraps the result in a
 * different instruction type. Encoding is unsupported.
 */
package sybetra

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import serializers.JsonConfig

internal object RemoteServicePointAccessSerializer : KSerializer<InstructionsResponse.Instructions.RemoteServicePointAccessData> {
    /**
     * Reported as a STRING primitive so that the value is read with decodeString.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "com.zendeno.sybetra.api.InstructionsResponse.Instructions.RemoteServicePointAccessData",
        PrimitiveKind.STRING,
    )

    override fun deserialize(decoder: Decoder): InstructionsResponse.Instructions.RemoteServicePointAccessData {
        val input = decoder.decodeString()
        // The inner text goes through JsonConfig.json, so that configuration decides how unknown
        // or absent keys are handled.
        val data = JsonConfig.json.decodeFromString(
            RemoteAccessCodeData.serializer(),
            input,
        )
        return InstructionsResponse.Instructions.RemoteServicePointAccessData(data)
    }

    /**
     * Throws on each call, so only deserialization is supported.
     */
    override fun serialize(
        encoder: Encoder,
        value: InstructionsResponse.Instructions.RemoteServicePointAccessData,
    ) = throw NotImplementedError("Not needed")
}
