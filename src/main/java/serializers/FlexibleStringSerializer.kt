package serializers

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

// Accepts a string value given either as a JSON integer or as a JSON string.
object FlexibleStringSerializer : JsonContentPolymorphicSerializer<String>(String::class) {
    /**
     * The element must be a JSON primitive, because jsonPrimitive throws on an object or an array.
     */
    override fun selectDeserializer(element: JsonElement) = when {
        // Only whole numbers within the Int range go down this path; 1.5 or a large number is read
        // as a string instead.
        element.jsonPrimitive.intOrNull != null -> IntToStringSerializer
        else -> String.serializer()
    }
}
