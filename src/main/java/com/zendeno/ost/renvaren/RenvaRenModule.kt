/*
 * Supplies one app-wide Retrofit instance under a module qualifier. It wraps the injected OkHttp
 * builder with a call-logging interceptor, then a request interceptor, and adds JSON conversion
 * and a fixed base URL.
 */
package com.zendeno.ost.renvaren

import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import renvaren.HittaHeaderInterceptor as RenvaRenRequestInterceptor

@Module
@InstallIn(SingletonComponent::class)
object RenvaRenModule {
    /**
     * OkHttp runs application interceptors in the order they are added, so call logging sees each
     * request before the request interceptor changes it. addInterceptor changes the injected
     * builder itself before build is called.
     */
    @BelongsTo(QualifiedModule.HITTA_DOT_SE)
    @Provides
    @Singleton
    fun provideRenvaRenRetrofit(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: CallLoggingInterceptor,
    ): Retrofit =
        Retrofit
            .Builder()
            .client(
                builder
                    .addInterceptor(callLoggingInterceptor)
                    .addInterceptor(RenvaRenRequestInterceptor())
                    .build(),
            )
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl("https://api.hitta.se/publicsearch/")
            .build()
}
