/*
 * Represents one NTT fault as two nullable strings, a code and an explanation. Both keys must
 * appear in the input even when their values are null. The serializer maps faultCode to index 0
 * and explanationText to index 1. Decoding records a seen flag for each index, either all at once
 * in ordered mode or per key in the index loop. After decoding, it checks the flags in index order
 * before building the Fault.
 */
package com.zendeno.network.ntt

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * A fault reported by NTT.
 *
 * @property faultCode The code of the fault.
 * @property explanationText A human readable explanation.
 */
@Serializable(with = Fault.FaultSerializer::class)
public data class Fault(
    private val faultCode: String?,
    private val explanationText: String?,
) {
    public companion object

    internal object FaultSerializer : KSerializer<Fault> {
        /**
         * These element positions must match the indices passed to every encode and decode call
         * below.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.zendeno.network.ntt.Fault") {
            element<String?>("faultCode")
            element<String?>("explanationText")
        }

        override fun serialize(encoder: Encoder, value: Fault) {
            encoder.encodeStructure(descriptor) {
                // Each field is written through the nullable element call with the plain String
                // serializer, so a null value is encoded rather than rejected.
                encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.faultCode)
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.explanationText)
            }
        }

        override fun deserialize(decoder: Decoder): Fault =
            decoder.decodeStructure(descriptor) {
                var faultCode: String? = null
                var explanationText: String? = null
                // The seen flags carry the presence information that the nullable values cannot,
                // since null is both the initial value and a legal decoded value.
                var faultCodeSeen = false
                var explanationTextSeen = false

                if (decodeSequentially()) {
                    faultCode = decodeNullableSerializableElement(descriptor, 0, String.serializer())
                    explanationText = decodeNullableSerializableElement(descriptor, 1, String.serializer())
                    // Ordered mode delivers both elements, so both count as present.
                    faultCodeSeen = true
                    explanationTextSeen = true
                } else {
                    loop@ while (true) {
                        when (val index = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> {
                                break@loop
                            }
                            0 -> {
                                faultCode = decodeNullableSerializableElement(descriptor, 0, String.serializer())
                                // A decoded null still marks the key as present.
                                faultCodeSeen = true
                            }
                            1 -> {
                                explanationText = decodeNullableSerializableElement(descriptor, 1, String.serializer())
                                explanationTextSeen = true
                            }
                            else -> {
                                // An index outside 0 and 1 aborts decoding rather than skipping
                                // the data.
                                throw SerializationException("An unknown field for index $index")
                            }
                        }
                    }
                }

                // Both fields are required even though their values may be null
                if (!faultCodeSeen) {
                    // faultCode is checked first, so input lacking both keys reports faultCode;
                    // for example, {"explanationText":"x"} fails here, while
                    // {"faultCode":null,"explanationText":"x"} decodes.
                    throw MissingFieldException("faultCode", descriptor.serialName)
                }
                if (!explanationTextSeen) {
                    throw MissingFieldException("explanationText", descriptor.serialName)
                }

                Fault(
                    faultCode = faultCode,
                    explanationText = explanationText,
                )
            }
    }
}
