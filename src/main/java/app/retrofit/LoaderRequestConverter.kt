/*
 * Decodes each Retrofit response body by handing it, with the deserialization strategy chosen for
 * the response type, to the shared LocationType.
 */
package app.retrofit

import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

internal class LoaderRequestConverter<T>(
    private val loader: DeserializationStrategy<T>,
    private val serializer: LocationType
) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T =
        serializer.deserialize(loader, value)
}
