/*
 * Hilt module that builds a separate HTTP stack for the image API. It picks an API environment
 * from the global API state. It builds an OkHttp client that adds call logging and then an API-key
 * interceptor to the injected builder. It then builds a Retrofit instance from that client, the
 * JSON converter and the environment's base URL. The client and the Retrofit carry the
 * BelongsTo(SYDATIX_IMAGE) qualifier, so they sit beside other OkHttpClient and Retrofit bindings
 * in the singleton component without clashing. The single environment instance feeds both the API
 * key and the base URL.
 */
package com.zendeno.api

import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule.SYDATIX_IMAGE
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.net.utils.apikey.ApiKeyInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object SydatixImageModule {

    /**
     * Both AT and PROD map to the PROD image environment. The `when` has no else, so adding a
     * GlobalApiState value will not compile until it gets a branch here.
     */
    @Singleton
    @Provides
    @JvmName("provideApiEnvironment\$postnord_private_8_53_2_70000296_2024_11_06_release")
    internal fun provideApiEnvironment(
        globalApiState: GlobalApiState,
    ): SydatixImageApiEnvironment =
        when (globalApiState) {
            GlobalApiState.AT -> SydatixImageApiEnvironment.PROD
            GlobalApiState.PROD -> SydatixImageApiEnvironment.PROD
        }

    @BelongsTo(SYDATIX_IMAGE)
    @Singleton
    @Provides
    fun provideSydatixOkHttpClient(
        builder: OkHttpClient.Builder,
        callLoggingInterceptor: CallLoggingInterceptor,
        sydatixImageApiEnvironment: SydatixImageApiEnvironment,
    ): OkHttpClient {
        // Application interceptors run in the order they are added. The logging interceptor
        // therefore sees each request before ApiKeyInterceptor does, and sees each response after
        // it.
        return builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(ApiKeyInterceptor(sydatixImageApiEnvironment))
            .build()
    }

    @BelongsTo(SYDATIX_IMAGE)
    @Singleton
    @Provides
    fun provideSydatixRetrofit(
        @BelongsTo(SYDATIX_IMAGE) okHttpClient: OkHttpClient,
        sydatixImageApiEnvironment: SydatixImageApiEnvironment
    ): Retrofit {
        // Retrofit rejects a base URL whose path does not end in "/", so every environment's
        // baseUrl must keep the trailing slash.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(sydatixImageApiEnvironment.baseUrl)
            .build()
    }
}
