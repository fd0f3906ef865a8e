/*
 * Decodes a step-up instruction delivered as a JSON string. The text is parsed into a JSON object,
 * its entries are scanned for two known keys, and the collected values build the result. Unlike
 * the other instruction serializers here, it walks the object by hand instead of decoding into a
 * data class, and it cannot encode.
 */
package sybetra

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.jsonObject
import serializers.InstantSerializer
import serializers.JsonConfig
import org.threeten.bp.Instant as Timestamp

internal object RemoteMyBoxAccessStepUpSerializer :
    KSerializer<InstructionsResponse.Instructions.RemoteMyBoxAccessStepUp> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "com.zendeno.sybetra.api.InstructionsResponse.Instructions.RemoteMyBoxAccessStepUp",
        PrimitiveKind.STRING,
    )

    override fun deserialize(decoder: Decoder): InstructionsResponse.Instructions.RemoteMyBoxAccessStepUp {
        val input = decoder.decodeString()
        // Throws if the embedded text is not a JSON object.
        val map = JsonConfig.json.parseToJsonElement(input).jsonObject

        var keyStatus: String? = null
        var instructionGenerationTime: Timestamp? = null

        // Any keys other than the two below are ignored, and the order of the keys does not
        // matter.
        map.forEach {
            when (it.key) {
                "keystatus" -> {
                    // A nested object or array under this key throws, and a JSON null yields the
                    // text "null" rather than Kotlin null.
                    keyStatus = it.value.jsonPrimitive.content
                }
                "instructiongenerationtime" -> {
                    // The timestamp conversion is handed to InstantSerializer.
                    instructionGenerationTime = JsonConfig.json.decodeFromJsonElement(
                        InstantSerializer,
                        it.value,
                    )
                }
            }
        }

        return InstructionsResponse.Instructions.RemoteMyBoxAccessStepUp(
            keyStatus,
            instructionGenerationTime!!,
        )
    }

    override fun serialize(encoder: Encoder, value: InstructionsResponse.Instructions.RemoteMyBoxAccessStepUp) =
        throw NotImplementedError("Not needed")
}
