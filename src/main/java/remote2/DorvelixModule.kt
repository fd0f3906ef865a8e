/*
 * Builds the networking stack for this API. It picks the API environment from the stored app
 * environment, then builds the OkHttp client with interceptors and an authenticator. It then makes
 * a Retrofit instance using that client, the shared JSON converter and the environment's base URL.
 */
package remote2

import accesstoken.AccessTokenInterceptor
import app.settings3.SettingsStore
import appenvironment.AppEnvironment
import calllogging.CallLoggingInterceptor
import environment.ApiEnvironmentInterceptor
import iam.ForbiddenApiInterceptor
import iam.IamAuthenticator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

object DorvelixModule {

    /**
     * As an expression, this when must cover every AppEnvironment value to compile.
     */
    fun provideApiEnvironment(commonPreferences: SettingsStore): DorvelixApiEnvironment =
        when (commonPreferences.environment) {
            AppEnvironment.AT -> DorvelixApiEnvironment.AT
            AppEnvironment.PROD -> DorvelixApiEnvironment.PROD
        }

    fun provideOkHttpClient(
        builder: OkHttpClient.Builder,
        dorvelixApiEnvironment: DorvelixApiEnvironment,
        callLoggingInterceptor: CallLoggingInterceptor,
        forbiddenApiInterceptor: ForbiddenApiInterceptor,
        accessTokenInterceptor: AccessTokenInterceptor,
        acceptLanguageInterceptor: AcceptLanguageInterceptor,
        iamAuthenticator: IamAuthenticator,
    ): OkHttpClient =
        builder.addInterceptor(callLoggingInterceptor)
            .addInterceptor(forbiddenApiInterceptor)
            .addInterceptor(ApiEnvironmentInterceptor(dorvelixApiEnvironment))
            .addInterceptor(accessTokenInterceptor)
            .addNetworkInterceptor(acceptLanguageInterceptor)
            .authenticator(iamAuthenticator)
            .build()

    /**
     * Retrofit rejects a base URL whose path does not end in a slash.
     */
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        dorvelixApiEnvironment: DorvelixApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConfig.converterFactory)
            .baseUrl(dorvelixApiEnvironment.baseUrl)
            .build()
}
