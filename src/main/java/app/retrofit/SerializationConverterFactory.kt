/*
 * Connects Retrofit to LocationType: for every request or response type, it asks serializerFor for
 * a strategy and wraps it in the matching converter. Both methods always return a converter, so
 * Retrofit uses this factory for any type that no earlier-registered factory has claimed.
 */
package app.retrofit

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

internal class SerializationConverterFactory(
    private val contentType: MediaType,
    private val serializer: LocationType
) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        val loader = serializer.serializerFor(type)
        return SaverRequestConverter(contentType, loader, serializer)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val loader = serializer.serializerFor(type)
        return LoaderRequestConverter(loader, serializer)
    }
}
