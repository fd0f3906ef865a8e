/*
 * Builds the HTTP stack for the person API. createHttpClient fits a caller-supplied OkHttp builder
 * with a fixed chain of interceptors and an authenticator. createRetrofit wraps that finished
 * client with the shared JSON converter and the environment's base URL, so the client must be
 * built first and passed in.
 */
package api.persons

import app.cache2.HarInterceptor
import app.config.environment.EnvironmentConfig
import app.config.environment.StatusCodeLoggingInterceptor
import app.headers.HeadersInterceptor
import app.iam.AuthInterceptor
import app.iam.ServiceEnvironment
import app.network.config.ApiKeyInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

object ApiClientFactory 
{
    fun createHttpClient(
        builder: OkHttpClient.Builder,
        iamAccessTokenInterceptor: AuthInterceptor,
        iamAuthenticator: EnvironmentConfig,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor : StatusCodeLoggingInterceptor,
        pnAppApiHeaderInterceptor : HeadersInterceptor,
        apiEnvironment: ServiceEnvironment,
    ): OkHttpClient {
        // Application interceptors run in the order added, so callLoggingInterceptor sees each
        // request first and each response last. OkHttp consults the authenticator when a response
        // comes back 401.
        return builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(forbiddenApiInterceptor)
            .addInterceptor(iamAccessTokenInterceptor)
            .addInterceptor(ApiKeyInterceptor(apiEnvironment))
            .addInterceptor(pnAppApiHeaderInterceptor)
            .authenticator(iamAuthenticator)
            .build()
    }

    fun createRetrofit(okHttpClient: OkHttpClient, apiEnvironment: ServiceEnvironment): Retrofit {

        // Retrofit rejects a baseUrl whose path does not end with a slash, so build fails for such
        // an environment.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConfig.instance.converter)
            .baseUrl(apiEnvironment.baseUrl)
            .build()
    }
}
