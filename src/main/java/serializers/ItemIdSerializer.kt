/*
 * Stores an ItemId in JSON as its bare id string instead of a nested object, and rebuilds it on
 * read.
 */
package serializers

import com.zendeno.data.ItemId
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ItemIdSerializer : KSerializer<ItemId> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.zendeno.data.ItemId", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ItemId) {
        // Only the id field is written; nothing else about the ItemId is kept.
        encoder.encodeString(value.id)
    }

    override fun deserialize(decoder: Decoder): ItemId {
        // Wraps whatever string arrives, without checking it.
        return ItemId(decoder.decodeString())
    }
}
