/*
 * Reads remote box access data that arrives as a string holding JSON, not as a nested object.
 * deserialize takes the outer value as plain text, parses that text a second time with the shared
 * Json instance from JsonConverterFactory into RemoteAccessCodeData, and wraps the result in
 * RemoteBoxAccessData.
 */
package com.zendeno.sybetra.api

import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.sybetra.api.InstructionsResponse.Instructions.RemoteBoxAccessData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object RemoteBoxAccessDataSerializer : KSerializer<RemoteBoxAccessData> {

    /**
     * The STRING kind makes the outer decoder supply the raw string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "com.zendeno.sybetra.api.InstructionsResponse.Instructions.RemoteBoxAccessData",
        PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): RemoteBoxAccessData {
        val encodedJson: String = decoder.decodeString()
        val accessData: RemoteAccessCodeData =
            JsonConverterFactory.json.decodeFromString(RemoteAccessCodeData.serializer(), encodedJson)
        return RemoteBoxAccessData(accessData)
    }

    override fun serialize(encoder: Encoder, value: RemoteBoxAccessData) = TODO("Not needed")
}
