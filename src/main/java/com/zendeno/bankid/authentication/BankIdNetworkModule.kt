/*
 * Supplies singleton BankID networking. The environment is chosen from the stored global API
 * state. An OkHttp client gets the shared cookie jar and a redirect interceptor, and a Retrofit
 * instance is built on that client. The client and Retrofit carry the BankId qualifier, so they
 * live alongside other unqualified clients.
 */
package com.zendeno.bankid.authentication

import com.zendeno.api.GlobalApiState
import com.zendeno.bankid.api.BankIdCompleteOrderRedirectInterceptor
import com.zendeno.bankid.api.BankIdCookieJar
import com.zendeno.bankid.api.BankIdEnvironment
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.preferences.CommonPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module
object BankIdNetworkModule {

    @Provides
    @Singleton
    @JvmName("provideBankIdNetworkEnvironment\$bankid_release")
    internal fun provideBankIdNetworkEnvironment(commonPreferences: CommonPreferences): BankIdEnvironment =
        when (commonPreferences.globalApiState) {
            // The AT state maps to the token-exchange production environment, and every other
            // state falls back to PROD.
            GlobalApiState.AT -> BankIdEnvironment.PROD_BANKID_AT_TOKEN_EXCHANGE
            else -> BankIdEnvironment.PROD
        }

    @Provides
    @BankId
    @Singleton
    @JvmName("provideOkHttpClient\$bankid_release")
    internal fun provideOkHttpClient(
        builder: OkHttpClient.Builder,
        bankIdCookieJar: BankIdCookieJar,
        bankIdCompleteOrderRedirectInterceptor: BankIdCompleteOrderRedirectInterceptor
    ): OkHttpClient {
        // As a network interceptor, it is called for each network request OkHttp makes, including
        // redirect follow-ups, not just once per call.
        return builder
            .addNetworkInterceptor(bankIdCompleteOrderRedirectInterceptor)
            .cookieJar(bankIdCookieJar)
            .build()
    }

    @Provides
    @Singleton
    @BankId
    fun provideRetrofit(@BankId okHttpClient: OkHttpClient): Retrofit {
        // Retrofit requires the base URL to end with a slash, and relative endpoint paths resolve
        // under authorize/.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl("https://sign.example/oidc/authorize/")
            .build()
    }
}
