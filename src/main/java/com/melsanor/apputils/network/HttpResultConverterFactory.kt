/*
 * Lets a Retrofit service declare ResultOrBody<T> as a return type. The factory handles only that
 * type, looks up Retrofit's own converters for T and for ResponseBody, and wraps them in
 * ResultOrBodyConverter. For each response, the converter first parses T from a peeked view of the
 * body. If that parse throws, it returns the thrown error together with the body instead.
 */
package com.melsanor.apputils.network

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

@ExperimentalNetworkResults
object HttpResultConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Returning null tells Retrofit that this factory cannot handle the type, so Retrofit
        // tries the other factories.
        if (getRawType(type) != ResultOrBody::class.java) return null
        type as ParameterizedType
        // For ResultOrBody<User> this yields User, the type that is actually parsed.
        val resultType = getParameterUpperBound(0, type)
        val resultConverter: Converter<ResponseBody, Any> =
            retrofit.responseBodyConverter(resultType, annotations)
        val responseBodyConverter: Converter<ResponseBody, ResponseBody> =
            retrofit.responseBodyConverter(ResponseBody::class.java, annotations)
        return ResultOrBodyConverter(resultConverter, responseBodyConverter)
    }

    private class ResultOrBodyConverter(
        private val resultConverter: Converter<ResponseBody, Any>,
        private val responseBodyConverter: Converter<ResponseBody, ResponseBody>
    ) : Converter<ResponseBody, ResultOrBody<*>> {
        override fun convert(body: ResponseBody): ResultOrBody<*> {
            // Create a delegating body that peeks at the source, so the body can be read once to parse
            // the result and another time to parse the body
            val delegatingBody = object : ResponseBody() {
                // peek() reads ahead without consuming the original buffer, so a failed parse
                // still leaves the whole body for the fallback converter.
                val source: BufferedSource = body.source().peek()

                override fun close() = source.close()

                override fun contentLength(): Long = body.contentLength()

                override fun contentType(): MediaType? = body.contentType()

                override fun source(): BufferedSource = source
            }
            val result = try {
                ResultOrBody.Result(resultConverter.convert(delegatingBody))
            } catch (e: Throwable) {
                return try {
                    ResultOrBody.Body(e, responseBodyConverter.convert(body)!!)
                } finally {
                    // The original body is closed only when the peeked source has been closed;
                    // otherwise it is left open.
                    if (!delegatingBody.source.isOpen) body.close()
                }
            }
            if (!delegatingBody.source.isOpen) body.close()
            return result
        }
    }
}
