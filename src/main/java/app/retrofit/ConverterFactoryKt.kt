/*
 * Exposes a StringFormat as a Retrofit converter factory that uses the given request content type.
 */
package app.retrofit

import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import retrofit2.Converter

fun StringFormat.asConverterFactory(contentType: MediaType): Converter.Factory =
    SerializationConverterFactory(contentType, LocationType.Builder(this))
