/*
 * Holds one shared Json configuration and a Retrofit converter built from it.
 */
package serializers

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

object JsonConfig {
    /**
     * Skips unknown keys, omits nulls on output, and accepts relaxed syntax.
     */
    val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        isLenient = true
    }
    val converter by lazy {
        json.asConverterFactory("application/json".toMediaType())
    }
}
