/*
 * Represents a group of NTT faults whose "faults" key must be present in the input even though its
 * value may be null. The serializer encodes the list as a nullable element built from the shared
 * Fault serializer. Because a null variable cannot tell an absent key from an explicit null,
 * decoding tracks a separate seen flag. That flag is what decides whether MissingFieldException is
 * thrown.
 */
package com.zendeno.network.ntt

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * A group of [Fault]s reported by NTT.
 *
 * @property faults The reported faults; the field is required but may be null.
 */
@Serializable(with = CompositeFault.CompositeFaultSerializer::class)
data class CompositeFault(
    public val faults: List<Fault>?,
) {
    public companion object {
        /**
         * Slot 0 holds the list-of-Fault serializer, which the descriptor, serialize and
         * deserialize all read.
         */
        private val childSerializers = arrayOf(
            ListSerializer(Fault.FaultSerializer)
        )
    }

    internal object CompositeFaultSerializer : KSerializer<CompositeFault> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.zendeno.network.ntt.CompositeFault") {
            // The descriptor is wrapped with nullable so the element is declared nullable, which
            // matches the null writes and reads below.
            element(
                "faults",
                com.zendeno.network.ntt.CompositeFault.childSerializers[0].nullable.descriptor,
            )
        }

        override fun serialize(encoder: Encoder, value: CompositeFault) {
            encoder.encodeStructure(descriptor) {
                // The nullable variant is used so that a null faults value can be encoded instead
                // of failing in the non-null list serializer.
                encodeNullableSerializableElement(
                    descriptor, 0, com.zendeno.network.ntt.CompositeFault.childSerializers[0], value.faults,
                )
            }
        }

        override fun deserialize(decoder: Decoder): CompositeFault =
            decoder.decodeStructure(descriptor) {
                var faults: List<Fault>? = null
                // faults is null both before decoding and after an explicit null, so this flag
                // alone records whether the key was present.
                var faultsSeen = false

                if (decodeSequentially()) {
                    faults = decodeNullableSerializableElement(
                        descriptor, 0, com.zendeno.network.ntt.CompositeFault.childSerializers[0],
                    )
                    // In ordered mode every element is delivered, so the key counts as present.
                    faultsSeen = true
                } else {
                    loop@ while (true) {
                        when (val index = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> {
                                break@loop
                            }
                            0 -> {
                                faults = decodeNullableSerializableElement(
                                    descriptor, 0, com.zendeno.network.ntt.CompositeFault.childSerializers[0], faults,
                                )
                                // The flag is set even when the decoded value is null, because an
                                // explicit null satisfies the requirement.
                                faultsSeen = true
                            }
                            else -> {
                                throw SerializationException("An unknown field for index $index")
                            }
                        }
                    }
                }

                // For example, {"faults":null} yields CompositeFault(null), while {} reaches this
                // check with the flag false and throws.
                if (!faultsSeen) {
                    throw MissingFieldException("faults", descriptor.serialName)
                }

                CompositeFault(
                    faults = faults,
                )
            }
    }
}
