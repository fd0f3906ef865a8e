/*
 * Decodes a box access instruction whose value arrives as a JSON string that holds a second JSON
 * object. The outer string is read first. That text is then parsed into RemoteAccessCodeData with
 * the shared JsonConfig.json instance and wrapped in the instruction type. Encoding is not
 * supported.
 */
package sybetra

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import serializers.JsonConfig

internal object RemoteBoxAccessSerializer : KSerializer<InstructionsResponse.Instructions.RemoteBoxAccessData> {
    /**
     * Declared as a STRING primitive so that the surrounding format hands this value over as text
     * instead of as a nested object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "com.zendeno.sybetra.api.InstructionsResponse.Instructions.RemoteBoxAccessData",
        PrimitiveKind.STRING,
    )

    override fun deserialize(decoder: Decoder): InstructionsResponse.Instructions.RemoteBoxAccessData {
        val input = decoder.decodeString()
        val data = JsonConfig.json.decodeFromString(
            RemoteAccessCodeData.serializer(),
            input,
        )

        return InstructionsResponse.Instructions.RemoteBoxAccessData(data)
    }

    /**
     * Throws on every call, so this serializer only works for decoding.
     */
    override fun serialize(encoder: Encoder, value: InstructionsResponse.Instructions.RemoteBoxAccessData) =
        throw NotImplementedError("Not needed")
}
