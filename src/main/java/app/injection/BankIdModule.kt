/*
 * Provides the BankID network stack in the activity-retained scope: an environment picked from
 * settings, an OkHttp client with the redirect interceptor and the in-memory cookie jar, and a
 * Retrofit instance on that client. Each is scoped, so all injections within one retained
 * component share the same instance.
 */
package app.injection

import app.bankid2.BankIdEnvironment
import app.bankid2.CallbackRedirectInterceptor
import app.bankid2.InMemoryCookieJar
import app.config4.ApiStage
import app.settings3.SettingsStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.scopes.ActivityRetainedScoped
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import serializers.JsonConfig

@Module
@InstallIn(ActivityRetainedComponent::class)
object BankIdModule {

    /**
     * Only ApiStage.AT in paymentMethod selects the token-exchange environment; every other value
     * falls back to PROD.
     */
    @Provides
    @ActivityRetainedScoped
    fun provideEnvironment(commonPreferences: SettingsStore): BankIdEnvironment =
        when (commonPreferences.paymentMethod) {
            ApiStage.AT -> BankIdEnvironment.PROD_BANKID_AT_TOKEN_EXCHANGE
            else -> BankIdEnvironment.PROD
        }

    /**
     * Builds on the injected builder, so settings already applied to it carry over to this client.
     */
    @Provides
    @ActivityRetainedScoped
    fun provideOkHttpClient(
        builder: OkHttpClient.Builder,
        bankIdCookieJar: InMemoryCookieJar,
        bankIdCompleteOrderRedirectInterceptor: CallbackRedirectInterceptor,
    ) = builder
        .addInterceptor(bankIdCompleteOrderRedirectInterceptor)
        .cookieJar(bankIdCookieJar)
        .build()

    /**
     * Responses are parsed with JsonConfig's converter, and relative paths resolve against the
     * authorize URL.
     */
    @Provides
    @ActivityRetainedScoped
    fun provideRetrofit(okHttpClient: OkHttpClient) =
        Retrofit.Builder().client(okHttpClient)
            .addConverterFactory(JsonConfig.converter)
            .baseUrl("https://sign.example/oidc/authorize/")
            .build()
}
