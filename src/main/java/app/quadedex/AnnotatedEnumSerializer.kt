/*
 * Serializes an enum as the string from each constant's @SerialName. Both lookup maps are built
 * once per serializer instance. Decoding maps the string back to a constant and returns the
 * fallback for unknown names.
 */
package app.quadedex

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

abstract class AnnotatedEnumSerializer<T : Enum<T>>(
    enumClass: KClass<T>,
    private val fallback: T,
) : KSerializer<T> {
    private val serialNames = enumClass.java.enumConstants
        .associateWith(SerialNameLookup::serialNameOf)
    /**
     * If two constants share a serial name, the later constant wins.
     */
    private val enumsByName = serialNames.entries.associate { (e, n) -> n to e }

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(enumClass.qualifiedName!!, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeString(serialNames.getValue(value))
    }

    // Unknown serial names decode to the fallback constant
    override fun deserialize(decoder: Decoder): T =
        enumsByName[decoder.decodeString()] ?: fallback
}
