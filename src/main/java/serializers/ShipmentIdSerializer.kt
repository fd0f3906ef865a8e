/*
 * Stores a ShipmentId in JSON as its bare id string and wraps it again on read, in the same way as
 * ItemIdSerializer.
 */
package serializers

import com.zendeno.data.ShipmentId
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ShipmentIdSerializer : KSerializer<ShipmentId> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.zendeno.data.ShipmentId", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ShipmentId) {
        // Only the id field reaches the output.
        encoder.encodeString(value.id)
    }

    override fun deserialize(decoder: Decoder): ShipmentId {
        // Wraps whatever string arrives, without checking it.
        return ShipmentId(decoder.decodeString())
    }
}
