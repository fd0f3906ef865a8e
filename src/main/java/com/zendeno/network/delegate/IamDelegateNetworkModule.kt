/*
 * Provides Hilt singleton bindings for an OkHttpClient and a Retrofit instance, both qualified
 * with BelongsTo IAM_DELEGATE. The client adds call logging, an IAM access token, an API key built
 * from the IAM environment and an app header. IamAuthenticator is set as the client's
 * authenticator. Retrofit is built on that qualified client with the JSON converter and the
 * environment's base URL.
 */
package com.zendeno.network.delegate

import com.zendeno.common.interceptor.PnAppApiHeaderInterceptor
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.iam.api.IamAccessTokenInterceptor
import com.zendeno.iam.api.IamApiEnvironment
import com.zendeno.net.IamAuthenticator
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
object IamDelegateNetworkModule {

    @BelongsTo(QualifiedModule.IAM_DELEGATE)
    @Provides
    @Singleton
    fun provideOkHttpClient(
            builder: OkHttpClient.Builder,
            iamAccessTokenInterceptor: IamAccessTokenInterceptor,
            iamAuthenticator: IamAuthenticator,
            callLoggingInterceptor: CallLoggingInterceptor,
            pnAppApiHeaderInterceptor: PnAppApiHeaderInterceptor,
            apiEnvironment: IamApiEnvironment
    ): OkHttpClient {
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees each request before the token, key and header interceptors change it.
        return builder
                .addInterceptor(callLoggingInterceptor)
                .addInterceptor(iamAccessTokenInterceptor)
                .addInterceptor(ApiKeyInterceptor(apiEnvironment))
                .addInterceptor(pnAppApiHeaderInterceptor)
                .authenticator(iamAuthenticator)
                .build()
    }

    @BelongsTo(QualifiedModule.IAM_DELEGATE)
    @Provides
    @Singleton
    fun provideRetrofit(
            @BelongsTo(QualifiedModule.IAM_DELEGATE) okHttpClient: OkHttpClient,
            apiEnvironment: IamApiEnvironment
    ): Retrofit {
        // Uses the IAM_DELEGATE client from provideOkHttpClient, so every request goes through its
        // interceptors and authenticator.
        return Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(JsonConverterFactory.INSTANCE)
                .baseUrl(apiEnvironment.baseUrl)
                .build()
    }
}
