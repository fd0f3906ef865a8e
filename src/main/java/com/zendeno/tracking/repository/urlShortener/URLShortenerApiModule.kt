/*
 * Supplies the singleton Retrofit for the URL shortener. The global API state stored in
 * preferences picks the host. The client is built from the injected OkHttp builder: it logs each
 * call, adds the IAM token, and passes 401 responses to the IAM authenticator. Unlike the BFF
 * client, it adds no app header interceptor.
 */
package com.zendeno.tracking.repository.urlShortener

import com.zendeno.api.GlobalApiState
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.iam.api.IamAccessTokenInterceptor
import com.zendeno.net.IamAuthenticator
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.preferences.CommonPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Client and Retrofit for the URL shortener (URLShortenerApiService), called with the IAM token.
 */
@Module
@InstallIn(SingletonComponent::class)
object URLShortenerApiModule {

    /**
     * This is read once per singleton component. The when has no else, so a new GlobalApiState
     * value must be mapped here before the code compiles.
     */
    @Singleton
    @Provides
    @JvmName("provideBankIdNetworkEnvironment\$repository_release")
    internal fun provideBankIdNetworkEnvironment(preferences: CommonPreferences): URLShortenerAPIEnvironment =
        when (preferences.globalApiState) {
            // The PROD and AT states map to the hosts of the same names.
            GlobalApiState.PROD -> URLShortenerAPIEnvironment.PROD
            GlobalApiState.AT -> URLShortenerAPIEnvironment.AT
        }

    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.URL_SHORTENER)
    fun provideRetrofit(
        builder: OkHttpClient.Builder,
        environment: URLShortenerAPIEnvironment,
        accessTokenInterceptor: IamAccessTokenInterceptor,
        authenticator: IamAuthenticator,
        callLoggingInterceptor: CallLoggingInterceptor,
    ): Retrofit {
        // Interceptors see the request in the order they are added, so logging runs before the
        // token is attached.
        val client = builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(accessTokenInterceptor)
            .authenticator(authenticator)
            .build()
        // The base URL ends in a slash, which Retrofit requires for relative paths.
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(environment.baseUrl)
            .build()
    }
}
