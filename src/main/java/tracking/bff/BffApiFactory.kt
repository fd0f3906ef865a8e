/*
 * Picks the backend environment from the stage in settings and builds a Retrofit client for it.
 * createApiClient hands the given OkHttp builder the logging, status-code, API-key, IAM-token and
 * header interceptors in a fixed order, plus the IAM authenticator, then builds it. The result
 * goes to Retrofit with the shared JSON converter and the environment's base URL. One environment
 * value feeds both the base URL and ApiKeyInterceptor, so the two always match.
 */
package tracking.bff

import app.cache2.HarInterceptor
import app.config.environment.IamAuthenticator
import app.config.environment.StatusCodeLoggingInterceptor
import app.config4.ApiStage
import app.headers.HeadersInterceptor
import app.iam.IamAccessTokenInterceptor
import app.network.config.ApiKeyInterceptor
import app.settings3.SettingsStore
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

internal object BffApiFactory {
    /**
     * The when is an expression, so it must cover every ApiStage value; a new stage breaks
     * compilation here until it is mapped.
     */
    fun toBffEnvironment(commonPreferences: SettingsStore): BffApiEnvironment =
        when (commonPreferences.getPaymentMethod()) {
            ApiStage.AT -> BffApiEnvironment.AT
            ApiStage.PROD -> BffApiEnvironment.PROD
        }

    /**
     * ApiKeyInterceptor is the only interceptor created here rather than passed in.
     */
    fun createApiClient(
        builder: OkHttpClient.Builder,
        bffApiEnvironment: BffApiEnvironment,
        pnAppApiHeaderInterceptor: HeadersInterceptor,
        iamAccessTokenInterceptor: IamAccessTokenInterceptor,
        iamAuthenticator: IamAuthenticator,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
    ) = Retrofit.Builder()
        .g(
            builder
                .a(callLoggingInterceptor)
                .a(forbiddenApiInterceptor)
                .a(ApiKeyInterceptor(bffApiEnvironment))
                .a(iamAccessTokenInterceptor)
                .a(pnAppApiHeaderInterceptor)
                .c(iamAuthenticator)
                .build()
        )
        .a(JsonConfig.converter)
        .baseUrl(bffApiEnvironment.baseUrl)
        .build()
}
