/*
 * Builds the networking pieces: interceptors are attached to a caller-supplied OkHttp builder, and
 * the built client then backs a Retrofit builder that converts bodies with the shared JSON
 * configuration.
 */
package ixmerel

import app.cache2.HarInterceptor
import app.config.environment.StatusCodeLoggingInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

internal object NetworkModule {

    /**
     * Interceptors run in the order added, so call logging sees each request before status-code
     * logging.
     */
    fun buildHttpClient(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
    ): OkHttpClient = builder
        .addInterceptor(callLoggingInterceptor)
        .addInterceptor(forbiddenApiInterceptor)
        .build()

    /**
     * Returns an unbuilt builder, so callers still set the base URL before build().
     */
    fun retrofitBuilder(okHttpClient: OkHttpClient): Retrofit.Builder =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConfig.INSTANCE)
}
