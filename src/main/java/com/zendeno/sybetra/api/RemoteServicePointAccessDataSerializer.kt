/*
 * Decodes a RemoteServicePointAccessData instruction from a string field that contains JSON. The
 * text is parsed into RemoteAccessCodeData with the shared JsonConverterFactory.json configuration
 * and wrapped in the instruction type; serialization is deliberately unimplemented.
 */
package com.zendeno.sybetra.api

import com.zendeno.net.kotlinserialization.JsonConverterFactory
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object RemoteServicePointAccessDataSerializer : KSerializer<InstructionsResponse.Instructions.RemoteServicePointAccessData> {

    /**
     * Declared as STRING because the access data is sent as a string, not as a structured object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "com.zendeno.sybetra.api.InstructionsResponse.Instructions.RemoteServicePointAccessData",
        kind = PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): InstructionsResponse.Instructions.RemoteServicePointAccessData {
        val accessCodeJson = decoder.decodeString()
        // This is a second parse over the decoded text, so invalid inner JSON makes this call
        // throw even when the outer response is valid.
        val accessCodeData = JsonConverterFactory.json.decodeFromString(RemoteAccessCodeData.serializer(), accessCodeJson)
        return InstructionsResponse.Instructions.RemoteServicePointAccessData(accessCodeData)
    }

    /**
     * Always throws, so this instruction type can only be read.
     */
    override fun serialize(encoder: Encoder, value: InstructionsResponse.Instructions.RemoteServicePointAccessData) {
        throw NotImplementedError("Not needed")
    }
}
