/*
 * Turns a string field that holds a JSON object into a RemoteMyBoxAccessStepUp instruction, using
 * the shared JsonConverterFactory.json parser. The wire value is decoded as text first, then
 * parsed into a tree, and only the keys keystatus and instructiongenerationtime are read. This
 * serializer can only decode; encoding is rejected.
 */
package com.zendeno.sybetra.api

import com.zendeno.net.kotlinserialization.InstantSerializer
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.threeten.bp.Instant

internal object RemoteMyBoxAccessStepUpSerializer : KSerializer<InstructionsResponse.Instructions.RemoteMyBoxAccessStepUp> {
    /**
     * The STRING kind matches the wire format, where the whole object arrives as one string, not
     * as a nested JSON object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
            serialName = "com.zendeno.sybetra.api.InstructionsResponse.Instructions.RemoteMyBoxAccessStepUp",
            kind = PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): InstructionsResponse.Instructions.RemoteMyBoxAccessStepUp {
        val reportRawJson = decoder.decodeString()
        var keyStatus: String? = null
        var instructionGenerationTime: Instant? = null
        // Any other key is skipped. If a key appears more than once, the last value wins because
        // each match overwrites the variable.
        JsonConverterFactory.json.parseToJsonElement(reportRawJson).jsonObject.forEach { (key, value) ->
            when (key) {
                "keystatus" -> keyStatus = value.jsonPrimitive.content
                "instructiongenerationtime" -> instructionGenerationTime = JsonConverterFactory.json.decodeFromJsonElement(InstantSerializer, value)
            }
        }
        // keyStatus may stay null, but a missing instructiongenerationtime makes the !! throw a
        // NullPointerException, so the whole decode fails.
        return InstructionsResponse.Instructions.RemoteMyBoxAccessStepUp(
                keyStatus = keyStatus,
                instructionGenerationTime = instructionGenerationTime!!
        )
    }

    /**
     * Always throws, so this type can only be read from a response, never written.
     */
    override fun serialize(encoder: Encoder, value: InstructionsResponse.Instructions.RemoteMyBoxAccessStepUp) {
        throw NotImplementedError("Not needed")
    }
}
