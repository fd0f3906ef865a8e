/*
 * Supplies singleton Hilt bindings for the distribution point API: an environment chosen from the
 * stored global API state, plus two OkHttp clients and two Retrofit instances. The pairs are kept
 * apart by the "distribution_point" and "distribution_point_delta" qualifiers, and each Retrofit
 * wraps the client with the same qualifier. Both Retrofits use a Moshi converter that includes
 * MailboxAdapters.factory and take their base URL from the one shared environment. The delta pair
 * differs only in taking its own qualified builder and turning off the response cache.
 */
package com.zendeno.location.api

import com.zendeno.api.GlobalApiState
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.location.MailboxAdapters
import com.zendeno.net.utils.apikey.ApiKeyInterceptor
import com.zendeno.preferences.CommonPreferences
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object DistributionPointModule {

    /**
     * Application interceptors run in the order they are added, so callLoggingInterceptor handles
     * each call before the ApiKeyInterceptor does.
     */
    @Named("distribution_point")
    @Provides
    @Singleton
    fun provideDistributionPointOkHttpClient(
            builder: OkHttpClient.Builder,
            distributionPointApiEnvironment: DistributionPointApiEnvironment,
            callLoggingInterceptor: CallLoggingInterceptor
    ): OkHttpClient {
        // addInterceptor changes the injected builder itself rather than a copy, so anything else
        // holding that same builder instance also carries these interceptors.
        return builder
                .addInterceptor(callLoggingInterceptor)
                .addInterceptor(ApiKeyInterceptor(distributionPointApiEnvironment))
                .build()
    }

    @Named("distribution_point")
    @Provides
    @Singleton
    fun provideDistributionPointRetrofit(@Named("distribution_point") okHttpClient: OkHttpClient,
                                         distributionPointApiEnvironment: DistributionPointApiEnvironment): Retrofit {
        // Each Retrofit builds its own Moshi, and both register MailboxAdapters.factory, so the
        // two qualified instances convert JSON the same way.
        val moshi = Moshi.Builder()
                .add(MailboxAdapters.factory)
                .build()

        return Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .baseUrl(distributionPointApiEnvironment.baseUrl)
                .build()
    }

    /**
     * Uses its own qualified builder, so it does not add to the builder used by the plain
     * distribution point client.
     */
    @Named("distribution_point_delta")
    @Provides
    @Singleton
    fun provideDistributionPointDeltaOkHttpClient(
            @Named("distribution_point_delta") builder: OkHttpClient.Builder,
            distributionPointApiEnvironment: DistributionPointApiEnvironment,
            callLoggingInterceptor: CallLoggingInterceptor
    ): OkHttpClient {
        return builder
                .addInterceptor(callLoggingInterceptor)
                .addInterceptor(ApiKeyInterceptor(distributionPointApiEnvironment))
                .cache(null)
                .build()
    }

    @Named("distribution_point_delta")
    @Provides
    @Singleton
    fun provideDistributionPointRetrofitDelta(@Named("distribution_point_delta") okHttpClient: OkHttpClient,
                                              distributionPointApiEnvironment: DistributionPointApiEnvironment): Retrofit {
        val moshi = Moshi.Builder()
                .add(MailboxAdapters.factory)
                .build()

        return Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .baseUrl(distributionPointApiEnvironment.baseUrl)
                .build()
    }

    /**
     * Unqualified and singleton, so every client and Retrofit above shares one environment, read
     * from the preferences once when first injected; later preference changes are not seen.
     */
    @Singleton
    @Provides
    fun provideDistributionPointEnvironment(commonPreferences: CommonPreferences): DistributionPointApiEnvironment = when (commonPreferences.globalApiState) {
        GlobalApiState.PROD -> DistributionPointApiEnvironment.PROD
        GlobalApiState.AT -> DistributionPointApiEnvironment.AT
    }
}
