/*
 * Wires the HTTP stack for one API stage. The stage maps to an environment, and that environment
 * supplies both the API key interceptor and the base URL. The client built with the three
 * interceptors is then handed to Retrofit together with the shared JSON converter.
 */
package app.api4

import app.cache2.HarInterceptor
import app.config4.ApiStage
import app.config.environment.StatusCodeLoggingInterceptor
import app.network.config.ApiKeyInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

object ApiModule {

    fun toEnvironment(globalApiState: ApiStage): JalraVexApiEnvironment = when (globalApiState) {
        ApiStage.PROD -> JalraVexApiEnvironment.PROD
        ApiStage.AT -> JalraVexApiEnvironment.AT
    }

    fun buildHttpClient(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
        jalraVexApiEnvironment: JalraVexApiEnvironment
    ): OkHttpClient {
        // OkHttp runs application interceptors in the order they were added, so the HAR
        // interceptor receives each call first and the key interceptor last before the network.
        return builder.addInterceptor(callLoggingInterceptor)
            .addInterceptor(forbiddenApiInterceptor)
            .addInterceptor(ApiKeyInterceptor(jalraVexApiEnvironment))
            .build()
    }

    fun buildRetrofit(
        okHttpClient: OkHttpClient,
        jalraVexApiEnvironment: JalraVexApiEnvironment
    ): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConfig.instance.converter)
            .baseUrl(jalraVexApiEnvironment.baseUrl)
            .build()
    }
}
