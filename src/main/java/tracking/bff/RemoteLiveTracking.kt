/*
 * Converts a live tracking record that holds one nullable identifier to and from
 * kotlinx.serialization formats through an explicit serializer object built on the library's
 * internal API. serialize delegates the element write to the companion's write. deserialize reads
 * the single element either directly or through index lookup and records its arrival in bit 0. The
 * element is required, so input that omits it fails even though null is an accepted value.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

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

@Serializable(with = RemoteLiveTracking.RemoteLiveTrackingSerializer::class)
data class RemoteLiveTracking(
    val liveTrackId: String?,
) {
    object RemoteLiveTrackingSerializer : GeneratedSerializer<RemoteLiveTracking> {
        /**
         * One non-optional element at index 0; the required flag is what makes a missing
         * liveTrackId an error instead of a null.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.zendeno.tracking.repository.bff.RemoteLiveTracking", this, 1).apply {
            addElement("liveTrackId", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(String.serializer().nullable)
        }

        override fun serialize(encoder: Encoder, value: RemoteLiveTracking) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            write(value, output, serialDesc)
            output.endStructure(serialDesc)
        }

        override fun deserialize(decoder: Decoder): RemoteLiveTracking {
            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            val i: Int
            var flag = true
            var mask = 0
            var liveTrackId: String? = null
            // Sequential formats supply the element directly, so the mask becomes 1 at once;
            // otherwise the loop sets bit 0 on each read of index 0, stops at -1 and rejects any
            // other index.
            if (input.decodeSequentially()) {
                liveTrackId = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), null)
                mask = 1
                i = 1
            } else {
                while (flag) {
                    val index = input.decodeElementIndex(serialDesc)
                    if (index != -1) {
                        if (index != 0) {
                            throw UnknownFieldException(index)
                        }
                        liveTrackId = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), liveTrackId)
                        mask = mask or 1
                    } else {
                        flag = false
                    }
                }
                i = mask
            }
            input.endStructure(serialDesc)
            // Example: an empty object leaves i at 0, and 0 and 1 is 0, so the missing-field
            // exception is thrown before the record is built.
            if (1 != (i and 1)) {
                throwMissingFieldException(i, 1, serialDesc)
            }
            return RemoteLiveTracking(liveTrackId)
        }
    }

    companion object {
        // serializer() (returning RemoteLiveTrackingSerializer) is generated on this companion by the
        // serialization plugin from @Serializable(with = ...); a hand-written one clashes with it.

        @JvmStatic
        fun write(value: RemoteLiveTracking, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Always writes the element, with an explicit null when there is no id, so the output
            // passes the required-field check in deserialize.
            output.encodeNullableSerializableElement(serialDesc, 0, String.serializer(), value.liveTrackId)
        }
    }
}
