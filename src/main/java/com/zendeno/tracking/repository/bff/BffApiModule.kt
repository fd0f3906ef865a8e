/*
 * Supplies the singleton Retrofit for the BFF calls. The global API state stored in preferences
 * picks the stage, and the stage's base URL becomes the Retrofit's root. The client is built from
 * the injected OkHttp builder: it logs each call, adds the app headers and the IAM token, and
 * passes 401 responses to the IAM authenticator.
 */
package com.zendeno.tracking.repository.bff

import com.zendeno.api.GlobalApiState
import com.zendeno.common.interceptor.PnAppApiHeaderInterceptor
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
 * Client and Retrofit for the tracking backend-for-frontend (BffApiService), called with the IAM
 * token and the app headers.
 */
@Module
@InstallIn(SingletonComponent::class)
object BffApiModule {

    /**
     * As a singleton, this is read once per component, so a later change of globalApiState does
     * not reach this component.
     */
    @Singleton
    @Provides
    @JvmName("provideBffNetworkEnvironment\$repository_release")
    internal fun provideBffNetworkEnvironment(preferences: CommonPreferences): BffApiEnvironment =
        when (preferences.globalApiState) {
            // The when has no else, so any new GlobalApiState value stops compilation here until
            // it is mapped to a stage.
            GlobalApiState.PROD -> BffApiEnvironment.PROD
            GlobalApiState.AT -> BffApiEnvironment.AT
        }

    @Singleton
    @Provides
    @BelongsTo(QualifiedModule.BFF)
    fun provideRetrofit(
        builder: OkHttpClient.Builder,
        environment: BffApiEnvironment,
        headerInterceptor: PnAppApiHeaderInterceptor,
        accessTokenInterceptor: IamAccessTokenInterceptor,
        authenticator: IamAuthenticator,
        callLoggingInterceptor: CallLoggingInterceptor,
    ): Retrofit {
        // Interceptors see the request in the order they are added, so logging comes first, then
        // headers, then the token.
        val client = builder
            .addInterceptor(callLoggingInterceptor)
            .addInterceptor(headerInterceptor)
            .addInterceptor(accessTokenInterceptor)
            .authenticator(authenticator)
            .build()
        // The stage's base URL ends in a slash, as Retrofit requires, so a path like tracking
        // resolves under app/v1.
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(environment.baseUrl)
            .build()
    }
}
