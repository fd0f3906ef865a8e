/*
 * Builds the singleton network stack for the shipping label API. The stage is picked from the
 * app-wide API state in CommonPreferences. An OkHttp client is built from the shared builder with
 * call logging and ApiKeyInterceptor, and a Retrofit is built on that client with the stage's base
 * URL and the JSON converter. The BelongsTo(PRINT_SHIPPING_LABEL) qualifier keeps this client and
 * Retrofit apart from those of other modules.
 */
package com.zendeno.tracking.common.print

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
 * Client and Retrofit for printing shipping labels as PDF (PrintShippingLabelApiService).
 */
@Module
@InstallIn(SingletonComponent::class)
object PrintShippingLabelApiModule {

    /**
     * Hosts of the shipping label API (labels/ids/pdf). No API key is configured for either stage.
     */
    enum class PrintShippingLabelApiEnvironment(
        override val baseUrl: String,
        override val apiKey: String,
    ) : ApiKeyEnvironment {
        PROD("https://api2.parcels.example/rest/shipment/v1/", ""),
        AT("https://atapi2.parcels.example/rest/shipment/v1/", ""),
    }

    /**
     * As a singleton, the stage is fixed when first requested and later changes of globalApiState
     * are not seen. The when must cover every GlobalApiState, so a new state needs a new entry
     * here.
     */
    @Singleton
    @Provides
    fun provideShippingLabelApiEnvironment(preferences: CommonPreferences): PrintShippingLabelApiEnvironment =
        when (preferences.globalApiState) {
            GlobalApiState.PROD -> PrintShippingLabelApiEnvironment.PROD
            GlobalApiState.AT -> PrintShippingLabelApiEnvironment.AT
        }

    /**
     * OkHttp runs application interceptors in the order added, so call logging sees each request
     * before ApiKeyInterceptor handles it.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.PRINT_SHIPPING_LABEL)
    fun providePrintShippingLabelOkHttpClient(
        okHttpBuilder: OkHttpClient.Builder,
        interceptor: CallLoggingInterceptor,
        environment: PrintShippingLabelApiEnvironment,
    ): OkHttpClient =
        okHttpBuilder
            .addInterceptor(interceptor)
            .addInterceptor(ApiKeyInterceptor(environment))
            .build()

    /**
     * Retrofit requires a base URL ending in a slash, which both stages have. The qualified
     * parameter makes Dagger inject the client above and not another OkHttpClient.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.PRINT_SHIPPING_LABEL)
    fun providePrintShippingLabelRetrofit(
        @BelongsTo(QualifiedModule.PRINT_SHIPPING_LABEL) okHttpClient: OkHttpClient,
        environment: PrintShippingLabelApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(environment.baseUrl)
            .build()
}
