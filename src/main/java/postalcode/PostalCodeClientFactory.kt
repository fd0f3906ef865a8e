/*
 * Builds the HTTP stack for the postal code API from a stored stage setting. environmentFor picks
 * the environment, and both builders take that result; buildRetrofit also needs the client from
 * buildOkHttpClient, so the calls run in that order.
 */
package postalcode

import app.cache2.HarInterceptor
import app.config.environment.StatusCodeLoggingInterceptor
import app.config4.ApiStage
import app.network.config.ApiKeyInterceptor
import app.settings3.SettingsStore
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

object PostalCodeClientFactory {
    fun environmentFor(commonPreferences: SettingsStore): PostalCodeApiEnvironment {
        // The when covers only PROD and AT, and maps each to the environment of the same name.
        return when (commonPreferences.paymentMethod) {
            ApiStage.PROD -> PostalCodeApiEnvironment.PROD
            ApiStage.AT -> PostalCodeApiEnvironment.AT
        }
    }

    fun buildOkHttpClient(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
        postalCodeApiEnvironment: PostalCodeApiEnvironment,
    ): OkHttpClient {
        // Interceptors run in the order added: the HAR logger first, then status code logging,
        // then the API key interceptor built for the given environment.
        return builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(forbiddenApiInterceptor)
            .addInterceptor(ApiKeyInterceptor(postalCodeApiEnvironment))
            .build()
    }

    fun buildRetrofit(okHttpClient: OkHttpClient, postalCodeApiEnvironment: PostalCodeApiEnvironment): Retrofit {
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConfig.instance.converter)
            .baseUrl(postalCodeApiEnvironment.baseUrl)
            .build()
        return retrofit
    }
}
