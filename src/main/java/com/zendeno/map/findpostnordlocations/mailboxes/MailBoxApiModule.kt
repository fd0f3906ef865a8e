/*
 * Builds the mailbox API's Retrofit as singletons: the stage follows CommonPreferences' global API
 * state, the client adds call logging and the API key interceptor to the injected builder, and the
 * Retrofit pairs that client with the JSON converter and the stage's base URL. The MAILBOX
 * qualifier keeps them apart from other APIs' clients.
 */
package com.zendeno.map.findpostnordlocations.mailboxes

import com.zendeno.api.GlobalApiState
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.net.utils.apikey.ApiKeyEnvironment
import com.zendeno.net.utils.apikey.ApiKeyInterceptor
import com.zendeno.preferences.CommonPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Client and Retrofit for the mailbox lookups (MailBoxApiService: coordinate, {mailBoxId}).
 */
@Module
@InstallIn(SingletonComponent::class)
object MailBoxApiModule {

    /**
     * Hosts of the mailbox API under location/v2 of the distribution point gateway. No API key is
     * configured for either stage.
     */
    enum class MailBoxApiEnvironment(
        override val baseUrl: String,
        override val apiKey: String,
    ) : ApiKeyEnvironment {
        /**
         * The base URL ends in a slash, which Retrofit requires of a base URL with a path;
         * relative service paths resolve below it.
         */
        PROD("https://api2.parcels.example/rest/location/v2/mailboxes/", ""),
        AT("https://atapi2.parcels.example/rest/location/v2/mailboxes/", ""),
    }

    /**
     * Read once, so switching the global API state takes effect only when the singleton component
     * is created anew.
     */
    @Singleton
    @Provides
    fun provideMailBoxApiEnvironment(commonPreferences: CommonPreferences): MailBoxApiEnvironment =
        when (commonPreferences.globalApiState) {
            GlobalApiState.PROD -> MailBoxApiEnvironment.PROD
            GlobalApiState.AT -> MailBoxApiEnvironment.AT
        }

    /**
     * Interceptors run in the order added, so call logging sees each request before
     * ApiKeyInterceptor does.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.MAILBOX)
    fun provideMailBoxOkHttpClient(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: CallLoggingInterceptor,
        environment: MailBoxApiEnvironment,
    ): OkHttpClient =
        builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(ApiKeyInterceptor(environment))
            .build()

    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.MAILBOX)
    fun provideMailBoxRetrofit(
        @BelongsTo(QualifiedModule.MAILBOX) okHttpClient: OkHttpClient,
        environment: MailBoxApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(environment.baseUrl)
            .build()
}
