package app.support

import com.squareup.moshi.JsonReader

/**
 * Reads the next string, which may be a null.
 * Note that [JsonReader.nextName] reads JSON *name*, whereas [JsonReader.nextString] reads JSON *value*.
 */
fun JsonReader.readStringOrNull(): String? = when {
    // The null token must be consumed with nextNull; nextString does not accept it.
    peek() == JsonReader.Token.NULL -> nextNull()
    else -> nextString()
}
