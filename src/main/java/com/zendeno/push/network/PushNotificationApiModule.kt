/*
 * Builds the network stack for the push notification registration calls. The stage stored in
 * CommonPreferences picks a PushNotificationApiEnvironment, whose base URL and key feed an
 * OkHttpClient and a Retrofit that both carry the PUSH_NOTIFICATION qualifier. The Retrofit takes
 * that qualified client, so every request made through it passes both interceptors added here.
 */
package com.zendeno.push.network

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

/**
 * Client and Retrofit for push notification registration without a signed-in user
 * (PushNotificationApiService).
 */
@Module
@InstallIn(SingletonComponent::class)
object PushNotificationApiModule {

    /**
     * The stage is read once per singleton component, so a later change of globalApiState does not
     * move these clients to the other host. The when has no else branch, so a new GlobalApiState
     * value will not compile until it is mapped here.
     */
    @Singleton
    @Provides
    fun providePushNotificationApiEnvironment(preferences: CommonPreferences): PushNotificationApiEnvironment =
        when (preferences.globalApiState) {
            GlobalApiState.PROD -> PushNotificationApiEnvironment.PROD
            GlobalApiState.AT -> PushNotificationApiEnvironment.AT
        }

    /**
     * Application interceptors run in the order they are added, so the logging interceptor sees
     * each request before ApiKeyInterceptor handles it.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.PUSH_NOTIFICATION)
    fun providePushNotificationOkHttpClient(
        builder: OkHttpClient.Builder,
        loggingInterceptor: CallLoggingInterceptor,
        environment: PushNotificationApiEnvironment,
    ): OkHttpClient =
        builder
            .addInterceptor(loggingInterceptor)
            .addInterceptor(ApiKeyInterceptor(environment))
            .build()

    /**
     * Retrofit rejects a base URL without a trailing slash; both environment URLs end in one, so
     * relative service paths resolve under api/v1/.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.PUSH_NOTIFICATION)
    fun providePushNotificationRetrofit(
        @BelongsTo(QualifiedModule.PUSH_NOTIFICATION) client: OkHttpClient,
        environment: PushNotificationApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(client)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(environment.baseUrl)
            .build()
}
