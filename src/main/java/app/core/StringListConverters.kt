/*
 * Converts a list of strings to and from a JSON array string through kotlinx.serialization. The
 * encode and decode overrides delegate to encodeList and decodeList.
 */
package app.core

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

val stringListConverter = object : a50.a_2<List<String>, String> {
        private val json = Json { ignoreUnknownKeys = true
            encodeDefaults = false
            // Lenient parsing also accepts unquoted strings, but malformed input still throws a
            // SerializationException.
            isLenient = true
        }
        fun decodeList(databaseValue: String): List<String> {
            return json.decodeFromString<List<String>>(ListSerializer(String.serializer()),
                databaseValue)
        }

        fun encodeList(value: List<String>): String {
            return json.encodeToString(ListSerializer(String.serializer()),value)

        }

        override fun decode(databaseValue: String): List<String> {
        return decodeList(databaseValue)
        }

        override fun encode(value: List<String>): String {
        return encodeList(value)
        }
    }
