/*
 * Builds the network stack for the busy hours service as singletons in the app-wide Hilt
 * component. The stage read from CommonPreferences picks a BusyHoursApiEnvironment. That
 * environment feeds both the ApiKeyInterceptor in the OkHttp client and the base URL of Retrofit.
 * Client and Retrofit carry the BUSYHOURS qualifier, which keeps them apart from the OkHttpClient
 * and Retrofit bindings of other modules.
 */
package com.zendeno.map.busyhours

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
 * Client and Retrofit for the service point busy hours lookup (BusyHoursApiService).
 */
@Module
@InstallIn(SingletonComponent::class)
object BusyHoursApiModule {

    /**
     * Hosts of the business location API (v5/servicepoints/ids). No API key is configured for
     * either stage.
     */
    enum class BusyHoursApiEnvironment(
        override val baseUrl: String,
        override val apiKey: String,
    ) : ApiKeyEnvironment {
        PROD("https://api2.parcels.example/rest/businesslocation/", ""),
        AT("https://atapi2.parcels.example/rest/businesslocation/", ""),
    }

    /**
     * As a singleton, the environment is read from the preferences once; a later change of
     * globalApiState does not reach it. The when is an expression and must cover every
     * GlobalApiState value, so a new value needs a branch here.
     */
    @Singleton
    @Provides
    fun provideApiEnvironment(commonPreferences: CommonPreferences): BusyHoursApiEnvironment =
        when (commonPreferences.globalApiState) {
            GlobalApiState.PROD -> BusyHoursApiEnvironment.PROD
            GlobalApiState.AT -> BusyHoursApiEnvironment.AT
        }

    /**
     * The logging interceptor is added before the API key interceptor, and OkHttp runs application
     * interceptors in the order they were added.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.BUSYHOURS)
    fun provideOkHttpClient(
        okHttpClientBuilder: OkHttpClient.Builder,
        callLoggingInterceptor: CallLoggingInterceptor,
        apiEnvironment: BusyHoursApiEnvironment,
    ): OkHttpClient =
        okHttpClientBuilder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(ApiKeyInterceptor(apiEnvironment))
            .build()

    /**
     * The base URLs end in a slash, which Retrofit requires of a base URL with a path; relative
     * endpoint paths resolve against it.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.BUSYHOURS)
    fun provideRetrofit(
        @BelongsTo(QualifiedModule.BUSYHOURS) okHttpClient: OkHttpClient,
        apiEnvironment: BusyHoursApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(apiEnvironment.baseUrl)
            .build()
}
