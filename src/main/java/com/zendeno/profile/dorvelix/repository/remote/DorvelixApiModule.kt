package com.zendeno.profile.dorvelix.repository.remote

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
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Written for the build (w10-dorvelix): the module its checked-in factories and
 * HiltWrapper_DorvelixApiModule name. Client and Retrofit for DorvelixApi (used by DorvelixService),
 * called with the IAM token; Accept-Language is a network interceptor, so it is set on every
 * attempt, retries after the authenticator included (as in the renamed-layer remote2/DorvelixModule).
 */
@Module
@InstallIn(SingletonComponent::class)
object DorvelixApiModule {

    @Provides
    fun provideEnvironment(commonPreferences: CommonPreferences): DorvelixApiEnvironment =
        when (commonPreferences.globalApiState) {
            GlobalApiState.PROD -> DorvelixApiEnvironment.PROD
            GlobalApiState.AT -> DorvelixApiEnvironment.AT
        }

    @Provides
    @BelongsTo(QualifiedModule.DORVELIX_V2)
    fun provideDorvelixOkHttpClient(
        okHttpClientBuilder: OkHttpClient.Builder,
        environment: DorvelixApiEnvironment,
        callLoggingInterceptor: CallLoggingInterceptor,
        accessTokenInterceptor: IamAccessTokenInterceptor,
        acceptLanguageInterceptor: AcceptLanguageInterceptor,
        authenticator: IamAuthenticator,
    ): OkHttpClient =
        okHttpClientBuilder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(accessTokenInterceptor)
            .addNetworkInterceptor(acceptLanguageInterceptor)
            .authenticator(authenticator)
            .build()

    @Provides
    @BelongsTo(QualifiedModule.DORVELIX_V2)
    fun provideDorvelixRetrofit(
        @BelongsTo(QualifiedModule.DORVELIX_V2) okHttpClient: OkHttpClient,
        environment: DorvelixApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(environment.baseUrl)
            .build()
}
