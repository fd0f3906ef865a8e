/*
 * Assembles the network stack for the regional API: a client is built from a supplied builder with
 * call-logging, status-code and API-key interceptors, then a service builder is pointed at the
 * environment's base URL with a Moshi converter carrying MailboxAdapters. getApiEnvironment picks
 * the environment from the stored stage, so callers resolve it first and pass the same value to
 * both the client and the service factory.
 */
package app.environment

import app.config.environment.StatusCodeLoggingInterceptor
import app.network.config.ApiKeyInterceptor
import com.zendeno.location.MailboxAdapters
import com.squareup.moshi.Moshi
import app.config4.ApiStage
import app.cache2.HarInterceptor
import app.settings3.SettingsStore

object ApiModule {
    /**
     * Interceptors are added in the fixed order call logging, status code, API key; this differs
     * from buildClientWithoutCache only in the extra e(null) call before d().
     */
    fun buildClient(
        builder: ca0.z_2.a_2,
        distributionPointApiEnvironment: RegionalApiEnvironment,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
    ): ca0.z_2 =
        builder
            .a(callLoggingInterceptor)
            .a(forbiddenApiInterceptor)
            .a(ApiKeyInterceptor(distributionPointApiEnvironment))
            .e(null).d()

    fun buildClientWithoutCache(
        builder: ca0.z_2.a_2,
        distributionPointApiEnvironment: RegionalApiEnvironment,
        callLoggingInterceptor: HarInterceptor,
        forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
    ): ca0.z_2 =
        builder
            .a(callLoggingInterceptor)
            .a(forbiddenApiInterceptor)
            .a(ApiKeyInterceptor(distributionPointApiEnvironment)).d()

    fun getApiEnvironment(commonPreferences: SettingsStore): RegionalApiEnvironment =
        when (commonPreferences.paymentMethod) {
            ApiStage.PROD -> RegionalApiEnvironment.PROD
            ApiStage.AT -> RegionalApiEnvironment.AT
        }

    fun createRemoteApiService(
        okHttpClient: ca0.z_2,
        distributionPointApiEnvironment: RegionalApiEnvironment,
    ): eb0.x_2 =
        eb0.x_2.b_2()
            .g(okHttpClient)
            .a(fb0.a_2.f(Moshi.Builder().a(MailboxAdapters).build()))
            .c(distributionPointApiEnvironment.baseUrl)
            .e()

    /**
     * Builds the same chain as createRemoteApiService.
     */
    fun createRemoteApi(
        okHttpClient: ca0.z_2,
        distributionPointApiEnvironment: RegionalApiEnvironment,
    ): eb0.x_2 =
        eb0.x_2.b_2()
            .g(okHttpClient)
            .a(fb0.a_2.f(Moshi.Builder().a(MailboxAdapters).build()))
            .c(distributionPointApiEnvironment.baseUrl)
            .e()
}
