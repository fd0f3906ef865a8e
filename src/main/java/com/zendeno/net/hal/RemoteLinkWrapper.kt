/*
 * Wraps a list of RemoteLink values and serializes it as a class with a single "links" element
 * holding a JSON-style array of links. Serialization and deserialization both go through the
 * companion's childSerializers, so the element descriptor and the actual encoding stay in step.
 * Decoding uses either the ordered fast path or an index loop. It fails on unknown indices and on
 * an absent links key. Callers read the first entry either nullably or with the non-null link
 * property.
 */
package com.zendeno.net.hal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@Serializable(with = RemoteLinkWrapper.RemoteLinkWrapperSerializer::class)
public data class RemoteLinkWrapper(
    public val links: List<RemoteLink>,
) {
    /**
     * Returns null when the list is empty, whereas link throws NoSuchElementException in that
     * case.
     */
    public fun getFirstLink(): RemoteLink? = links.firstOrNull()

    /**
     * The first link; the parser never builds a wrapper with an empty list.
     */
    public val link: RemoteLink get() = links.first()

    public companion object {
        // Index 0 of this array is the only child serializer, and the descriptor, serialize and
        // deserialize all read that same slot, so reordering or adding entries requires updating
        // all three.
        private val childSerializers = arrayOf(
            ListSerializer(RemoteLink.RemoteLinkSerializer)
        )
    }

    internal object RemoteLinkWrapperSerializer : KSerializer<RemoteLinkWrapper> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.zendeno.net.hal.RemoteLinkWrapper") {
            // The element reuses the list serializer's own descriptor, so formats see "links" as a
            // list of RemoteLink structures.
            element("links", com.zendeno.net.hal.RemoteLinkWrapper.childSerializers[0].descriptor)
        }

        override fun serialize(encoder: Encoder, value: RemoteLinkWrapper) {
            encoder.encodeStructure(descriptor) {
                encodeSerializableElement(
                    descriptor, 0, com.zendeno.net.hal.RemoteLinkWrapper.childSerializers[0], value.links,
                )
            }
        }

        override fun deserialize(decoder: Decoder): RemoteLinkWrapper =
            decoder.decodeStructure(descriptor) {
                var links: List<RemoteLink>? = null

                if (decodeSequentially()) {
                    links = decodeSerializableElement(
                        descriptor, 0, com.zendeno.net.hal.RemoteLinkWrapper.childSerializers[0],
                    )
                } else {
                    loop@ while (true) {
                        when (val index = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> {
                                break@loop
                            }
                            0 -> {
                                // The value decoded so far is passed as the previous value, so a
                                // repeated links key hands the list serializer what the earlier
                                // occurrence produced.
                                links = decodeSerializableElement(
                                    descriptor, 0, com.zendeno.net.hal.RemoteLinkWrapper.childSerializers[0], links,
                                )
                            }
                            else -> {
                                throw SerializationException("An unknown field for index $index")
                            }
                        }
                    }
                }

                // links is null only if the key never appeared, and in that case
                // MissingFieldException names links and this class's serial name.
                RemoteLinkWrapper(
                    links = links ?: throw MissingFieldException("links", descriptor.serialName),
                )
            }
    }
}
