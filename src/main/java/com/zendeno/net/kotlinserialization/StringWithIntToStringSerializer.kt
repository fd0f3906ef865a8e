/*
 * Lets a String property accept either a JSON number or a JSON string. IntToString attaches this
 * behaviour to a type through the alias.
 */
package com.zendeno.net.kotlinserialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import serializers.IntToStringSerializer

typealias IntToString = @Serializable(with = StringWithIntToStringSerializer::class) String

object StringWithIntToStringSerializer : JsonContentPolymorphicSerializer<String>(String::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<String> {
        // intOrNull reads the primitive's content, so 42 and the quoted "42" both count as ints,
        // while "abc" gives null. A non-primitive element makes jsonPrimitive throw.
        val isInt = element.jsonPrimitive.intOrNull != null
        return if (isInt) {
            // Numeric content such as 42 goes to IntToStringSerializer, and anything else goes to
            // the standard String serializer.
            IntToStringSerializer
        } else {
            String.serializer()
        }
    }
}
