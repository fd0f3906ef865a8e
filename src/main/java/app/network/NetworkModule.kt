/*
 * Builds the OkHttp client and the Retrofit instance on top of it. The HAR call logger and the
 * status code logger go first, then the injected interceptor set, and Retrofit uses the shared
 * JSON converter with the environment's base URL.
 */
package app.network

import app.cache2.HarInterceptor
import app.config.environment.StatusCodeLoggingInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

internal object NetworkModule {
    fun buildOkHttpClient(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
        interceptors: Set<@JvmSuppressWildcards Interceptor>
    ): OkHttpClient {
        // Application interceptors run in the order they are added, so these two see each request
        // before the injected set does.
        builder.addInterceptor(callLoggingInterceptor)
        builder.addInterceptor(forbiddenApiInterceptor)
        interceptors.forEach { interceptor ->
            builder.addInterceptor(interceptor)
        }
        return builder.build()
    }

    fun buildRetrofit(
        okHttpClient: OkHttpClient,
        ostApiEnvironment: ApiEnvironment
    ): Retrofit {
        // Retrofit rejects a base URL without a trailing slash, so the environment's baseUrl must
        // end in /.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConfig.instance.converter)
            .baseUrl(ostApiEnvironment.baseUrl)
            .build()
    }
}
