/*
 * Maps stored settings to a messaging environment and builds the Retrofit instance for that
 * environment's base URL, with the shared JSON converter.
 */
package app.inappmessaging.api

import app.config.environment.StatusCodeLoggingInterceptor
import app.config4.ApiStage
import app.cache2.HarInterceptor
import app.settings3.SettingsStore
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

class RetrofitFactory {
    fun environmentFor(commonPreferences: SettingsStore): MessagingEnvironment {
        // This when has no else, so a new ApiStage will not compile until it is mapped here.
        return when (commonPreferences.paymentMethod) {
            ApiStage.AT -> MessagingEnvironment.AT
            ApiStage.PROD -> MessagingEnvironment.PROD
        }
    }

    fun buildRetrofit(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
        environment: MessagingEnvironment
    ): Retrofit {
        return Retrofit.Builder()
            .client(
                builder
                    .addInterceptor(callLoggingInterceptor)
                    .addInterceptor(forbiddenApiInterceptor)
                    .build()
            )
            .addConverterFactory(JsonConfig.instance.converter)
            .baseUrl(environment.getBaseUrl())
            .build()
    }
}
