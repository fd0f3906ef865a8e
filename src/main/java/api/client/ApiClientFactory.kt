/*
 * Builds the network stack for the image API. It maps the global API stage to an environment, adds
 * interceptors and the authenticator to an OkHttp builder, and creates a Retrofit instance on that
 * environment's base URL with the shared JSON converter.
 */
package api.client

import app.cache2.HarInterceptor
import app.config.environment.EnvironmentConfig
import app.config.environment.StatusCodeLoggingInterceptor
import app.config4.ApiStage
import app.iam.AuthInterceptor
import app.network.config.ApiKeyInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

object ApiClientFactory {

    fun toApiEnvironment(globalApiState: ApiStage): ParcelPictureEnvironment = when (globalApiState) {
        ApiStage.AT -> ParcelPictureEnvironment.AT
        ApiStage.PROD -> ParcelPictureEnvironment.PROD
    }

    fun addInterceptors(builder: OkHttpClient.Builder, iamAccessTokenInterceptor: AuthInterceptor, iamAuthenticator: EnvironmentConfig, callLoggingInterceptor: HarInterceptor, forbiddenApiInterceptor: StatusCodeLoggingInterceptor, apiEnvironment: ParcelPictureEnvironment): OkHttpClient {
        // OkHttp runs application interceptors in the order they are added, so the call logger
        // sees each request first and its response last, and the environment's API key interceptor
        // sits innermost. OkHttp consults the authenticator only when a response asks for
        // authentication.
        return builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(forbiddenApiInterceptor)
            .addInterceptor(iamAccessTokenInterceptor)
            .addInterceptor(ApiKeyInterceptor(apiEnvironment))
            .authenticator(iamAuthenticator)
            .build()
    }

    fun createRetrofit(okHttpClient: OkHttpClient, apiEnvironment: ParcelPictureEnvironment): Retrofit =
            Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(JsonConfig.instance.converter)
                .baseUrl(apiEnvironment.baseUrl)
                .build()
}
