/*
 * Decodes a parcel robot instruction that arrives as a JSON string wrapping another JSON object.
 * The inner text is parsed into RemoteCleveronData and wrapped in the instruction type. Encoding
 * throws.
 */
package sybetra

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import serializers.JsonConfig

internal object RemoteParcelRobotSerializer : KSerializer<InstructionsResponse.Instructions.RemoteParcelRobot> {
    /**
     * The STRING kind makes the surrounding decoder supply raw text for this field.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "com.zendeno.sybetra.api.InstructionsResponse.Instructions.RemoteParcelRobot",
        PrimitiveKind.STRING,
    )

    override fun deserialize(decoder: Decoder): InstructionsResponse.Instructions.RemoteParcelRobot {
        val input = decoder.decodeString()
        // Because state is non-null in RemoteCleveronData, inner text that lacks it fails here
        // with an exception.
        val data = JsonConfig.json.decodeFromString(
            RemoteCleveronData.serializer(),
            input,
        )

        return InstructionsResponse.Instructions.RemoteParcelRobot(data)
    }

    /**
     * Always throws, so this type cannot be written back out.
     */
    override fun serialize(encoder: Encoder, value: InstructionsResponse.Instructions.RemoteParcelRobot) =
        throw NotImplementedError("Not needed")
}
