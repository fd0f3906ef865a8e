/*
 * Decodes a RemoteSydaTixData instruction that arrives as a single string and passes that raw text
 * to getSydaTixCredentialsFromString. Encoding is not supported.
 */
package com.zendeno.sybetra.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The SydaTix payload is a string field whose parsing is done by getSydaTixCredentialsFromString,
 * not by a structured descriptor.
 */
internal object RemoteSydaTixDataSerializer : KSerializer<InstructionsResponse.Instructions.RemoteSydaTixData> {

    /**
     * The STRING kind lets the decoder hand over the raw string before any parsing happens.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "com.zendeno.sybetra.api.InstructionsResponse.Instructions.RemoteSydaTixData",
        kind = PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): InstructionsResponse.Instructions.RemoteSydaTixData {
        // Whatever getSydaTixCredentialsFromString returns for this string is stored in the
        // instruction without any further check.
        val sydaTixCredentials = getSydaTixCredentialsFromString(decoder.decodeString())
        return InstructionsResponse.Instructions.RemoteSydaTixData(sydaTixCredentials)
    }

    /**
     * Always throws; this type is only ever read.
     */
    override fun serialize(encoder: Encoder, value: InstructionsResponse.Instructions.RemoteSydaTixData) {
        throw NotImplementedError("Not needed")
    }
}
