/*
 * Builds the network stack for the shipment endpoints. It maps the app stage to an ApiEnvironment,
 * assembles an OkHttpClient with interceptors and an authenticator, and wraps that client in
 * Retrofit. One environment value feeds both the API key interceptor and the base URL.
 */
package shipments

import app.cache2.HarInterceptor
import app.config.environment.EnvironmentConfig
import app.config.environment.StatusCodeLoggingInterceptor
import app.config4.ApiStage
import app.iam.AuthInterceptor
import app.network.config.ApiKeyInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

object ApiModule {
    fun toEnvironment(globalApiState: ApiStage): ApiEnvironment {
        // The when is exhaustive with no else branch, so a new ApiStage value will not compile
        // until it is mapped here.
        return when (globalApiState) {
            ApiStage.AT -> ApiEnvironment.AT
            ApiStage.PROD -> ApiEnvironment.PROD
        }
    }

    fun createHttpClient(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
        iamAccessTokenInterceptor: AuthInterceptor,
        iamAuthenticator: EnvironmentConfig,
        apiEnvironment: ApiEnvironment,
    ): OkHttpClient {
        // OkHttp runs application interceptors in the order they are added, so the HAR logger sees
        // each call first and the key interceptor runs last; the authenticator is only asked to
        // respond to 401 challenges.
        return builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(forbiddenApiInterceptor)
            .addInterceptor(iamAccessTokenInterceptor)
            .addInterceptor(ApiKeyInterceptor(apiEnvironment))
            .authenticator(iamAuthenticator)
            .build()
    }

    fun createRetrofit(okHttpClient: OkHttpClient, apiEnvironment: ApiEnvironment): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConfig.Converters.factory())
            .baseUrl(apiEnvironment.baseUrl)
            .build()
    }
}
