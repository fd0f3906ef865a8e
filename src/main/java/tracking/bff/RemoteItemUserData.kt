/*
 * Converts a per-item user state record to and from kotlinx.serialization formats through an
 * explicit serializer object built on the library's internal API. All five elements are optional.
 * The companion's write skips any element still equal to its constructor default unless the format
 * asks for defaults, and deserialize falls back to those defaults for elements that never arrive.
 * The token list serializer sits in a shared companion array indexed by element position, which
 * childSerializers, deserialize and write all read. Relocation data is nested by delegating to
 * RemoteItemRelocationSerializer, so that class's required-field rules apply inside this
 * structure.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package tracking.bff

import org.threeten.bp.Instant as Timestamp
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import serializers.InstantSerializer

@Serializable(with = RemoteItemUserData.RemoteItemUserDataSerializer::class)
data class RemoteItemUserData(
    val manuallyMarkedAsDelivered: Boolean = false,
    val hasSubmittedExperienceFeedback: Boolean = false,
    val markedAsDeliveredTimestamp: Timestamp? = null,
    val itemRelocation: RemoteItemRelocation? = null,
    val consumedSydatixTokens: List<String> = emptyList()
) {
    object RemoteItemUserDataSerializer : GeneratedSerializer<RemoteItemUserData> {
        /**
         * Every element is added as optional, so deserialize runs no missing-field check; indices
         * 0 to 4 follow constructor order and must match the when branches and write.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.zendeno.tracking.repository.bff.RemoteItemUserData", this, 5).apply {
            addElement("manuallyMarkedAsDelivered", true)
            addElement("hasSubmittedExperienceFeedback", true)
            addElement("markedAsDeliveredTimestamp", true)
            addElement("itemRelocation", true)
            addElement("consumedSydatixTokens", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            val childSerializers = RemoteItemUserData.Companion.childSerializers
            // Only index 4 takes its serializer from the shared array; the others are built
            // inline, and the !! holds because slot 4 is the only non-null slot.
            return arrayOf(Boolean.serializer(), Boolean.serializer(), InstantSerializer.nullable, RemoteItemRelocation.RemoteItemRelocationSerializer.nullable, childSerializers[4]!!)
        }

        override fun serialize(encoder: Encoder, value: RemoteItemUserData) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            write(value, output, serialDesc)
            output.endStructure(serialDesc)
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): RemoteItemUserData {
            val serializers = RemoteItemUserData.Companion.childSerializers
            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            var seen: Int
            var manuallyMarkedAsDelivered = false
            var hasSubmittedExperienceFeedback = false
            var markedAsDeliveredTimestamp: Timestamp? = null
            var itemRelocation: RemoteItemRelocation? = null
            var consumedSydatixTokens: List<String>? = null
            // In sequential mode all five elements are read in index order, and seen is set to 31,
            // which has every bit from 0 to 4 set.
            if (input.decodeSequentially()) {
                manuallyMarkedAsDelivered = input.decodeBooleanElement(serialDesc, 0)
                hasSubmittedExperienceFeedback = input.decodeBooleanElement(serialDesc, 1)
                markedAsDeliveredTimestamp = input.decodeNullableSerializableElement(serialDesc, 2, InstantSerializer, null)
                itemRelocation = input.decodeNullableSerializableElement(serialDesc, 3, RemoteItemRelocation.RemoteItemRelocationSerializer, null)
                consumedSydatixTokens = input.decodeSerializableElement(serialDesc, 4, serializers[4]!!, null) as List<String>
                seen = 31
            } else {
                var flag = true
                seen = 0
                // Otherwise each decoded index sets its bit (1, 2, 4, 8, 16), an index outside
                // 0..4 raises UnknownFieldException, and -1 ends the loop; fields that are never
                // read keep the default values they were initialised with.
                while (flag) {
                    val index = input.decodeElementIndex(serialDesc)
                    when (index) {
                        -1 -> flag = false
                        0 -> {
                            manuallyMarkedAsDelivered = input.decodeBooleanElement(serialDesc, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            hasSubmittedExperienceFeedback = input.decodeBooleanElement(serialDesc, 1)
                            seen = seen or 2
                        }
                        2 -> {
                            markedAsDeliveredTimestamp = input.decodeNullableSerializableElement(serialDesc, 2, InstantSerializer, markedAsDeliveredTimestamp)
                            seen = seen or 4
                        }
                        3 -> {
                            itemRelocation = input.decodeNullableSerializableElement(serialDesc, 3, RemoteItemRelocation.RemoteItemRelocationSerializer, itemRelocation)
                            seen = seen or 8
                        }
                        4 -> {
                            consumedSydatixTokens = input.decodeSerializableElement(serialDesc, 4, serializers[4]!!, consumedSydatixTokens) as List<String>
                            seen = seen or 16
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(serialDesc)
            // The token list is the only element that needs the seen bit, because its local starts
            // as null instead of the default; for input without element 4, seen and 0x10 is 0, so
            // the null is never dereferenced.
            return RemoteItemUserData(
                manuallyMarkedAsDelivered,
                hasSubmittedExperienceFeedback,
                markedAsDeliveredTimestamp,
                itemRelocation,
                // an absent token list falls back to the empty default
                if ((seen and 0x10) == 0) emptyList() else consumedSydatixTokens!!
            )
        }
    }

    companion object {
        /**
         * Indexed by element position; a null slot marks an element whose serializer is built
         * where it is used.
         */
        private val childSerializers: Array<KSerializer<*>?> = arrayOf(null, null, null, null, ListSerializer(String.serializer()))

        // serializer() (returning RemoteItemUserDataSerializer) is generated on this companion by the
        // serialization plugin from @Serializable(with = ...); a hand-written one clashes with it.

        @JvmStatic
        fun write(value: RemoteItemUserData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            val serializers = RemoteItemUserData.childSerializers
            // Each element is written only if the format wants defaults or the value differs from
            // its constructor default; for example, a record with every field at its default
            // writes an empty structure, which deserialize turns back into an equal record.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || value.manuallyMarkedAsDelivered) {
                output.encodeBooleanElement(serialDesc, 0, value.manuallyMarkedAsDelivered)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || value.hasSubmittedExperienceFeedback) {
                output.encodeBooleanElement(serialDesc, 1, value.hasSubmittedExperienceFeedback)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) || value.markedAsDeliveredTimestamp != null) {
                output.encodeNullableSerializableElement(serialDesc, 2, InstantSerializer, value.markedAsDeliveredTimestamp)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 3) || value.itemRelocation != null) {
                output.encodeNullableSerializableElement(serialDesc, 3, RemoteItemRelocation.RemoteItemRelocationSerializer, value.itemRelocation)
            }
            // List inequality compares contents, so any empty list is skipped, not only the
            // emptyList instance; the cast is needed because the shared array holds star-projected
            // serializers.
            if (output.shouldEncodeElementDefault(serialDesc, 4) || value.consumedSydatixTokens != emptyList<String>()) {
                @Suppress("UNCHECKED_CAST")
                output.encodeSerializableElement(serialDesc, 4, serializers[4] as KSerializer<List<String>>, value.consumedSydatixTokens)
            }
        }
    }
}
