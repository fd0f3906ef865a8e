/*
 * Builds the client and Retrofit for the notification API on the same pattern as the parcel
 * module: pick a stage, add logging, status-code and API-key interceptors, then set the base URL.
 * No access-token interceptor or authenticator is attached here, so auth failures are not retried
 * by OkHttp.
 */
package app.push

import app.cache2.HarInterceptor
import app.config.environment.StatusCodeLoggingInterceptor
import app.config4.ApiStage
import app.network.config.ApiKeyInterceptor
import app.settings3.SettingsStore
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

object NotificationApiModule {

    /**
     * AT maps to the AT environment; any other stage maps to PROD.
     */
    fun environmentFor(commonPreferences: SettingsStore): NotificationApiEnvironment = when (commonPreferences.paymentMethod) {
        ApiStage.AT -> NotificationApiEnvironment.AT
        else -> NotificationApiEnvironment.PROD
    }

    /**
     * Interceptors run in the order added: logging, then status-code handling, then the API key.
     */
    fun buildOkHttpClient(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
        pushNotificationApiEnvironment: NotificationApiEnvironment,
    ) = builder
        .addInterceptor(callLoggingInterceptor)
        .addInterceptor(forbiddenApiInterceptor)
        .addInterceptor(ApiKeyInterceptor(pushNotificationApiEnvironment))
        .build()

    fun buildRetrofit(
        okHttpClient: OkHttpClient,
        pushNotificationApiEnvironment: NotificationApiEnvironment,
    ): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .addConverterFactory(JsonConfig.converter)
        .baseUrl(pushNotificationApiEnvironment.baseUrl)
        .build()
}
