/*
 * Maps ItemId to a bare JSON string and back, so the wire shows the id text rather than an object
 * wrapping it.
 */
package com.zendeno.net.kotlinserialization

import com.zendeno.data.ItemId
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ItemIdSerializer : KSerializer<ItemId> {
    /**
     * A STRING primitive kind makes the format emit a scalar rather than a structure.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("com.zendeno.data.ItemId", PrimitiveKind.STRING)

    /**
     * The decoded text is wrapped unchanged, so a round trip keeps the id exactly.
     */
    override fun deserialize(decoder: Decoder): ItemId = ItemId(decoder.decodeString())
    override fun serialize(encoder: Encoder, value: ItemId) = encoder.encodeString(value.id)
}
