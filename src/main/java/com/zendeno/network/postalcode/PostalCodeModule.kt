/*
 * Wires the postal code Retrofit stack for Hilt at singleton scope. The stored global API state
 * picks an environment, which supplies both the API key interceptor and the base URL. The
 * qualified OkHttp client then feeds the qualified Retrofit that PostalCodeApiService receives.
 */
package com.zendeno.network.postalcode

import com.zendeno.api.GlobalApiState
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.net.utils.apikey.ApiKeyInterceptor
import com.zendeno.preferences.CommonPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object PostalCodeModule {
    @Singleton
    @Provides
    fun providePostalCodeEnvironment(commonPreferences: CommonPreferences): PostalCodeApiEnvironment {
        // The when is an expression, so a new GlobalApiState value fails compilation until it is
        // mapped here. The preference is read once because the result is a singleton.
        return when (commonPreferences.globalApiState) {
            GlobalApiState.AT -> PostalCodeApiEnvironment.AT
            GlobalApiState.PROD -> PostalCodeApiEnvironment.PROD
        }
    }

    /**
     * Application interceptors run in the order they are added, so call logging sees each request
     * before ApiKeyInterceptor handles it.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.POSTALCODE)
    fun providePostalCodeOkHttpClient(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: CallLoggingInterceptor,
        postalCodeApiEnvironment: PostalCodeApiEnvironment
    ): OkHttpClient = builder
        .addInterceptor(callLoggingInterceptor)
        .addInterceptor(ApiKeyInterceptor(postalCodeApiEnvironment))
        .build()

    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.POSTALCODE)
    fun providePostalCodeRetrofit(
        @BelongsTo(QualifiedModule.POSTALCODE)
        okHttpClient: OkHttpClient,
        postalCodeApiEnvironment: PostalCodeApiEnvironment,
    ): Retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(postalCodeApiEnvironment.baseUrl)
            .build()
}
