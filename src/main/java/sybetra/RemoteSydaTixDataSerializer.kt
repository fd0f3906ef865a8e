/*
 * A KSerializer that reads RemoteSydaTixData as one base64 string and wraps whatever
 * decodeBase64Payload returns for it, so the payload's structure stays hidden from the surrounding
 * JSON.
 */
package sybetra

import com.zendeno.sybetra.api.decodeBase64Payload
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object RemoteSydaTixDataSerializer : KSerializer<InstructionsResponse.Instructions.RemoteSydaTixData> {
    /**
     * Declaring a primitive STRING kind makes formats hand this field over through decodeString
     * instead of treating it as a nested object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "com.zendeno.sybetra.api.InstructionsResponse.Instructions.RemoteSydaTixData",
        PrimitiveKind.STRING,
    )

    /**
     * The payload arrives as one base64 string, which decodeBase64Payload turns into the
     * SydaTixData contents.
     */
    override fun deserialize(decoder: Decoder): InstructionsResponse.Instructions.RemoteSydaTixData {
        val base64 = decoder.decodeString()
        // Exceptions from decodeBase64Payload are not caught here, so they abort decoding of the
        // enclosing response.
        return InstructionsResponse.Instructions.RemoteSydaTixData(decodeBase64Payload(base64))
    }

    override fun serialize(encoder: Encoder, value: InstructionsResponse.Instructions.RemoteSydaTixData) {
        throw NotImplementedError("Not needed")
    }
}
