package com.zendeno.ost.api

import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Client and Retrofit for the OST backend (OstApiService).
 */
@Module
@InstallIn(SingletonComponent::class)
object OstNetworkProvider {

    /**
     * The call logger is added after the builder's own interceptors; interceptors of the set that
     * the builder does not hold yet (the shared builder already adds the set) are added last.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.OST)
    fun provideOstOkHttpClient(
        builder: OkHttpClient.Builder,
        interceptor: CallLoggingInterceptor,
        interceptors: Set<@JvmSuppressWildcards Interceptor>,
    ): OkHttpClient =
        builder
            .addInterceptor(interceptor)
            .apply { interceptors.filter { it !in interceptors() }.forEach { addInterceptor(it) } }
            .build()

    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.OST)
    @JvmName("provideOstRetrofit\$api_release")
    internal fun provideOstRetrofit(
        @BelongsTo(QualifiedModule.OST) client: OkHttpClient,
        environment: OstApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(client)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(environment.baseUrl)
            .build()
}
