/*
 * Picks the user preferences API stage from the app-wide GlobalApiState and builds the singleton
 * OkHttp client and Retrofit instance for that API. The chosen environment gives Retrofit its base
 * URL and is also handed to ApiKeyInterceptor. The client provider starts from the shared
 * OkHttpClient.Builder and adds the logging, IAM token and API key interceptors in that order,
 * then the IAM authenticator. The Retrofit provider asks for that client by its USER_PREFERENCES
 * qualifier, so it cannot pick up another module's client.
 */
package com.zendeno.profile.userpreferences

import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.iam.api.IamAccessTokenInterceptor
import com.zendeno.net.IamAuthenticator
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import com.zendeno.api.GlobalApiState
import com.zendeno.net.utils.apikey.ApiKeyEnvironment
import com.zendeno.net.utils.apikey.ApiKeyInterceptor
import com.zendeno.preferences.CommonPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Stage selection for the user preferences API (UserPreferencesApiService: preferences,
 * preferences/box_accessibility).
 */
@Module
@InstallIn(SingletonComponent::class)
object UserPreferencesApiModule {

    /**
     * Hosts of the user preferences API. Calls carry the IAM token; no API key is configured.
     */
    enum class UserPreferencesApiEnvironment(
        override val baseUrl: String,
        override val apiKey: String,
    ) : ApiKeyEnvironment {
        PROD("https://api2.parcels.example/rest/customer/v1/", ""),
        AT("https://atapi2.parcels.example/rest/customer/v1/", ""),
    }

    /**
     * The stage is read once for the singleton graph. A later change to globalApiState does not
     * reach this binding, or the client and Retrofit built from it, because all three are
     * singletons.
     */
    @Singleton
    @Provides
    fun provideUserPreferencesApiEnvironment(preferences: CommonPreferences): UserPreferencesApiEnvironment =
        when (preferences.globalApiState) {
            GlobalApiState.PROD -> UserPreferencesApiEnvironment.PROD
            GlobalApiState.AT -> UserPreferencesApiEnvironment.AT
        }

    /**
     * Interceptors run in the order they are added. The logging interceptor sees the request
     * before the access token is attached, and the API key interceptor runs last. OkHttp calls the
     * authenticator when the server answers with an authentication challenge.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.USER_PREFERENCES)
    fun provideUserPreferencesOkHttpClient(
        builder: OkHttpClient.Builder,
        accessTokenInterceptor: IamAccessTokenInterceptor,
        authenticator: IamAuthenticator,
        callLoggingInterceptor: CallLoggingInterceptor,
        environment: UserPreferencesApiEnvironment,
    ): OkHttpClient =
        builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(accessTokenInterceptor)
            .addInterceptor(ApiKeyInterceptor(environment))
            .authenticator(authenticator)
            .build()

    /**
     * The BelongsTo qualifier on the client parameter must match the one on the client provider.
     * Without it, Dagger would look for an unqualified OkHttpClient binding.
     */
    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.USER_PREFERENCES)
    fun provideUserPreferencesRetrofit(
        @BelongsTo(QualifiedModule.USER_PREFERENCES) client: OkHttpClient,
        environment: UserPreferencesApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(client)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(environment.baseUrl)
            .build()
}
