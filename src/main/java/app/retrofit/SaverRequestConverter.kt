/*
 * Builds Retrofit request bodies by passing each value, its serialization strategy and the content
 * type to the shared LocationType.
 */
package app.retrofit

import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

internal class SaverRequestConverter<T>(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<T>,
    private val serializer: LocationType
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody =
        serializer.serialize(contentType, saver, value)
}
