/*
 * Models a link as a single href string that can be passed between Android components as a
 * Parcelable and read or written through a hand-written kotlinx.serialization serializer. The
 * serializer writes href as element 0 of a class structure. It reads href back either in one
 * ordered pass or by looping over element indices until the decoder reports it is done. An unknown
 * index or an absent href makes decoding fail.
 */
package com.zendeno.net.hal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@Parcelize
@Serializable(with = RemoteLink.RemoteLinkSerializer::class)
public data class RemoteLink(
    public val href: String,
) : Parcelable {
    internal object RemoteLinkSerializer : KSerializer<RemoteLink> {
        /**
         * The serial name and element order fixed here define index 0, which serialize and
         * deserialize both rely on.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.zendeno.net.hal.RemoteLink") {
            element<String>("href")
        }

        override fun serialize(encoder: Encoder, value: RemoteLink) {
            encoder.encodeStructure(descriptor) {
                encodeStringElement(descriptor, 0, value.href)
            }
        }

        override fun deserialize(decoder: Decoder): RemoteLink =
            decoder.decodeStructure(descriptor) {
                var href: String? = null

                // When the format promises elements in declared order, the index loop is skipped
                // and index 0 is read directly.
                if (decodeSequentially()) {
                    href = decodeStringElement(descriptor, 0)
                } else {
                    loop@ while (true) {
                        when (val index = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> {
                                break@loop
                            }
                            0 -> {
                                href = decodeStringElement(descriptor, 0)
                            }
                            else -> {
                                throw SerializationException("An unknown field for index $index")
                            }
                        }
                    }
                }

                // href is still null only when the key never appeared, so a missing href throws
                // MissingFieldException carrying the field and serial names.
                RemoteLink(
                    href = href ?: throw MissingFieldException("href", descriptor.serialName),
                )
            }
    }
}
