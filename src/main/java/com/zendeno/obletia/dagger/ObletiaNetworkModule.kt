/*
 * Supplies app-wide Hilt singletons for the Obletia backend: an environment picked from a stored
 * preference, an OkHttp client tagged BelongsTo(OBLETIA), and a Retrofit instance built on that
 * tagged client. One shared environment instance feeds both the client's ApiKeyInterceptor and the
 * Retrofit setup, so Dagger builds it before either of them.
 */
package com.zendeno.obletia.dagger

import com.zendeno.api.GlobalApiState
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.iam.api.IamAccessTokenInterceptor
import com.zendeno.net.IamAuthenticator
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.net.utils.apikey.ApiKeyInterceptor
import com.zendeno.preferences.CommonPreferences
import com.zendeno.obletia.network.ObletiaApiEnvironment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module
object ObletiaNetworkModule {

    @Singleton
    @Provides
    fun provideObletiaApiEnvironment(
        commonPreferences: CommonPreferences
    ): ObletiaApiEnvironment {
        // Only an AT global API state selects the AT environment, and every other value falls back
        // to PROD. Because this is a singleton, the preference is read once, so changing it later
        // has no effect until the process restarts.
        return if (commonPreferences.globalApiState == GlobalApiState.AT) {
            ObletiaApiEnvironment.AT
        } else {
            ObletiaApiEnvironment.PROD
        }
    }

    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.OBLETIA)
    fun provideObletiaOkHttpClient(
        builder: OkHttpClient.Builder,
        iamAccessTokenInterceptor: IamAccessTokenInterceptor,
        iamAuthenticator: IamAuthenticator,
        callLoggingInterceptor: CallLoggingInterceptor,
        obletiaApiEnvironment: ObletiaApiEnvironment
    ): OkHttpClient {
        // Interceptors run in the order they are added, so logging sees each request before the
        // token and API key interceptors change it. OkHttp consults the authenticator only when a
        // response demands authentication, such as a 401.
        return builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(iamAccessTokenInterceptor)
            .addInterceptor(ApiKeyInterceptor(obletiaApiEnvironment))
            .authenticator(iamAuthenticator)
            .build()
    }

    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.OBLETIA)
    fun provideObletiaRetrofit(
        @BelongsTo(QualifiedModule.OBLETIA) okHttpClient: OkHttpClient,
        obletiaApiEnvironment: ObletiaApiEnvironment
    ): Retrofit {
        // The OBLETIA-qualified client is required here so these calls carry the IAM token and API
        // key; the base URL follows the same environment as the API key.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(obletiaApiEnvironment.baseUrl)
            .build()
    }
}
