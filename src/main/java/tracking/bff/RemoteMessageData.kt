@file:OptIn(InternalSerializationApi::class)

package tracking.bff

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Both fields are nullable but required: each key must appear in the payload, a null value
 * included.
 */
@Serializable(with = RemoteMessageData.RemoteMessageDataSerializer::class)
data class RemoteMessageData(
    val shipmentId: String?,
    val type: String?,
) {
    object RemoteMessageDataSerializer : GeneratedSerializer<RemoteMessageData> {
        /**
         * The serial name uses a package path unlike this file's; changing it changes the
         * descriptor's identity.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.zendeno.tracking.repository.bff.RemoteMessageData", this, 2).apply {
            addElement("shipmentId", false)
            addElement("type", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(String.serializer().nullable, String.serializer().nullable)
        }

        override fun serialize(encoder: Encoder, value: RemoteMessageData) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            write(value, output, serialDesc)
            output.endStructure(serialDesc)
        }

        override fun deserialize(decoder: Decoder): RemoteMessageData {
            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            var flag = true
            // Bit 0 tracks shipmentId and bit 1 tracks type; a full read ends at 3.
            var i = 0
            var shipmentId: String? = null
            var type: String? = null
            if (input.decodeSequentially()) {
                shipmentId = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), null)
                type = input.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), null)
                // Sequential decoding visits both elements, so both bits are set without checking.
                i = 3
            } else {
                while (flag) {
                    val index = input.decodeElementIndex(serialDesc)
                    if (index != -1) {
                        // Only indices 0 and 1 are known; anything else throws instead of being
                        // ignored.
                        if (index != 0) {
                            if (index != 1) {
                                throw UnknownFieldException(index)
                            }
                            type = input.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), type)
                            i = i or 2
                        } else {
                            shipmentId = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), shipmentId)
                            i = i or 1
                        }
                    } else {
                        flag = false
                    }
                }
            }
            input.endStructure(serialDesc)
            // Example: a payload holding only type leaves i at 2, which fails the check and names
            // shipmentId as missing.
            if (3 != (i and 3)) {
                throwMissingFieldException(i, 3, serialDesc)
            }
            return RemoteMessageData(shipmentId, type)
        }
    }

    companion object {
        fun serializer(): KSerializer<RemoteMessageData> {
            return RemoteMessageDataSerializer
        }

        @JvmStatic
        fun write(value: RemoteMessageData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Both fields are written even when null so the output satisfies the required-field
            // check on decoding.
            output.encodeNullableSerializableElement(serialDesc, 0, String.serializer(), value.shipmentId)
            output.encodeNullableSerializableElement(serialDesc, 1, String.serializer(), value.type)
        }
    }
}
