/*
 * Builds the IAM-authenticated HTTP stack for push notification registration. The stage chosen
 * from GlobalApiState gives the base URL. The client adds logging, the IAM access token and the
 * API key interceptor, then the IAM authenticator, and Retrofit is built on that client with the
 * JSON converter. The client and Retrofit both carry the IAM_PUSH_NOTIFICATION qualifier, and
 * Retrofit's client parameter carries it too, which keeps the two paired. All three bindings are
 * singletons, so the stage stays fixed for the lifetime of the graph.
 */
package com.zendeno.push.network

import com.zendeno.api.GlobalApiState
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.iam.api.IamAccessTokenInterceptor
import com.zendeno.net.IamAuthenticator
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
 * Client and Retrofit for push notification registration called with the IAM token
 * (IamPushNotificationApiService).
 */
@Module
@InstallIn(SingletonComponent::class)
object IamPushNotificationApiModule {

    /**
     * The when is exhaustive over PROD and AT. A new GlobalApiState case needs a matching
     * environment entry here before this compiles.
     */
    @Singleton
    @Provides
    fun providePushNotificationApiEnvironment(preferences: CommonPreferences): IamPushNotificationApiEnvironment =
        when (preferences.globalApiState) {
            GlobalApiState.PROD -> IamPushNotificationApiEnvironment.PROD
            GlobalApiState.AT -> IamPushNotificationApiEnvironment.AT
        }

    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.IAM_PUSH_NOTIFICATION)
    fun providePushNotificationOkHttpClient(
        builder: OkHttpClient.Builder,
        tokenInterceptor: IamAccessTokenInterceptor,
        authenticator: IamAuthenticator,
        loggingInterceptor: CallLoggingInterceptor,
        environment: IamPushNotificationApiEnvironment,
    ): OkHttpClient =
        builder
            .addInterceptor(loggingInterceptor)
            .addInterceptor(tokenInterceptor)
            .addInterceptor(ApiKeyInterceptor(environment))
            .authenticator(authenticator)
            .build()

    /**
     * Retrofit requires the base URL to end in a slash. That lets relative paths such as
     * handlegetparcels resolve under the base URL's path.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.IAM_PUSH_NOTIFICATION)
    fun providePushNotificationRetrofit(
        @BelongsTo(QualifiedModule.IAM_PUSH_NOTIFICATION) client: OkHttpClient,
        environment: IamPushNotificationApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(client)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(environment.baseUrl)
            .build()
}
