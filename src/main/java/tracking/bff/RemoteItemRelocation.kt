/*
 * Converts a relocation record, made of a timestamp and an optional service point name, to and
 * from kotlinx.serialization formats. It does this through an explicit serializer object built on
 * the library's internal generated-serializer API, which is why the file opts into internal API
 * and suppresses visibility checks. serialize hands the element writes to the companion's write,
 * so the encoding order is kept in one place. deserialize reads both elements, tracks their
 * arrival in a bit mask and rejects input that lacks either one.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package tracking.bff

import org.threeten.bp.Instant as Timestamp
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
import serializers.InstantSerializer

@Serializable(with = RemoteItemRelocation.RemoteItemRelocationSerializer::class)
data class RemoteItemRelocation(
    val timestamp: Timestamp,
    val relocationServicePointName: String?
) {
    object RemoteItemRelocationSerializer : GeneratedSerializer<RemoteItemRelocation> {
        /**
         * Both elements are added as non-optional, so a decoded input must include
         * relocationServicePointName even when its value is null; indices 0 and 1 here are the
         * ones write and deserialize rely on.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.zendeno.tracking.repository.bff.RemoteItemRelocation", this, 2).apply {
            addElement("timestamp", false)
            addElement("relocationServicePointName", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(InstantSerializer, String.serializer().nullable)
        }

        override fun serialize(encoder: Encoder, value: RemoteItemRelocation) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            write(value, output, serialDesc)
            output.endStructure(serialDesc)
        }

        override fun deserialize(decoder: Decoder): RemoteItemRelocation {
            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            var flag = true
            var i = 0
            var timestamp: Timestamp? = null
            var relocationServicePointName: String? = null
            // Sequential formats deliver both elements in index order, so they are read directly
            // and the mask is set to 3, which is bits 0 and 1.
            if (input.decodeSequentially()) {
                timestamp = input.decodeSerializableElement(serialDesc, 0, InstantSerializer, null) as Timestamp
                relocationServicePointName = input.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), null)
                i = 3
            } else {
                // Otherwise elements may arrive in any order; each read sets its bit (timestamp 1,
                // name 2), and -1 ends the loop.
                while (flag) {
                    val index = input.decodeElementIndex(serialDesc)
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                throw UnknownFieldException(index)
                            }
                            relocationServicePointName = input.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), relocationServicePointName)
                            i = i or 2
                        } else {
                            timestamp = input.decodeSerializableElement(serialDesc, 0, InstantSerializer, timestamp) as Timestamp
                            i = i or 1
                        }
                    } else {
                        flag = false
                    }
                }
            }
            input.endStructure(serialDesc)
            // Example: input with only the name gives i = 2, and 2 and 3 is 2, not 3, so a
            // missing-field error is raised; this check is what keeps the !! below from failing.
            if (3 != (i and 3)) {
                throwMissingFieldException(i, 3, serialDesc)
            }
            return RemoteItemRelocation(timestamp!!, relocationServicePointName)
        }
    }

    // serializer() (returning RemoteItemRelocationSerializer) is generated on this companion by
    // the serialization plugin from @Serializable(with = ...); a hand-written one clashes with it.
    companion object {

        /**
         * Writes both elements unconditionally and in index order, with null written explicitly,
         * which matches the required-element rule in deserialize.
         */
        @JvmStatic
        fun write(value: RemoteItemRelocation, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeSerializableElement(serialDesc, 0, InstantSerializer, value.timestamp)
            output.encodeNullableSerializableElement(serialDesc, 1, String.serializer(), value.relocationServicePointName)
        }
    }
}
