/*
 * Decodes a RemoteParcelRobot instruction that arrives as a string whose text is itself JSON. The
 * string is parsed into RemoteCleveronData with the shared JsonConverterFactory.json instance and
 * then wrapped; encoding is not supported.
 */
package com.zendeno.sybetra.api

import com.zendeno.net.kotlinserialization.JsonConverterFactory
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object RemoteParcelRobotSerializer : KSerializer<InstructionsResponse.Instructions.RemoteParcelRobot> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "com.zendeno.sybetra.api.InstructionsResponse.Instructions.RemoteParcelRobot",
        kind = PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): InstructionsResponse.Instructions.RemoteParcelRobot {
        val robotJson = decoder.decodeString()
        // The inner text is parsed by the generated RemoteCleveronData serializer, so malformed
        // JSON or missing required fields make this call throw.
        val remoteCleveronData = JsonConverterFactory.json.decodeFromString(RemoteCleveronData.serializer(), robotJson)
        return InstructionsResponse.Instructions.RemoteParcelRobot(remoteCleveronData)
    }

    /**
     * Always throws; only decoding is supported.
     */
    override fun serialize(encoder: Encoder, value: InstructionsResponse.Instructions.RemoteParcelRobot) {
        throw NotImplementedError("Not needed")
    }
}
