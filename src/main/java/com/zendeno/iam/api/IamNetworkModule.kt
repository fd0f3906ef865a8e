/*
 * Supplies IAM-specific networking to the singleton Hilt graph. The global API state picks an
 * IamApiEnvironment, and its baseUrl roots a Retrofit instance tagged for the IAM module. That
 * Retrofit's OkHttp client layers logging, app headers, redirect handling and a session cookie jar
 * onto a builder obtained from the graph.
 */
package com.zendeno.iam.api

import com.zendeno.api.GlobalApiState
import com.zendeno.common.interceptor.PnAppApiHeaderInterceptor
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

@Module
@InstallIn(SingletonComponent::class)
internal object IamNetworkModule {

    @Provides
    @Singleton
    @JvmName("provideApiEnvironment\$iam_release")
    internal fun provideApiEnvironment(globalApiState: GlobalApiState): IamApiEnvironment =
        when (globalApiState) {
            GlobalApiState.PROD -> IamApiEnvironment.PROD
            GlobalApiState.AT -> IamApiEnvironment.AT
        }

    /**
     * The qualifier keeps this Retrofit distinct from other modules' Retrofit bindings.
     */
    @BelongsTo(QualifiedModule.IAM)
    @Provides
    @Singleton
    fun provideRetrofit(
        okHttpBuilder: OkHttpClient.Builder,
        iamAuthRedirectInterceptor: IamAuthRedirectInterceptor,
        iamSessionCookieJar: IamSessionCookieJar,
        callLoggingInterceptor: CallLoggingInterceptor,
        pnAppApiHeaderInterceptor: PnAppApiHeaderInterceptor,
        apiEnvironment: IamApiEnvironment
    ): Retrofit {
        // Application interceptors run once per call in the order added, so logging comes before
        // headers. The redirect interceptor is a network interceptor, so it sees each hop of a
        // redirect chain, and the cookie jar carries session cookies between those hops.
        return Retrofit.Builder()
            .client(
                okHttpBuilder
                    .addInterceptor(callLoggingInterceptor)
                    .addInterceptor(pnAppApiHeaderInterceptor)
                    .addNetworkInterceptor(iamAuthRedirectInterceptor)
                    .cookieJar(iamSessionCookieJar)
                    .build()
            )
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(apiEnvironment.baseUrl)
            .build()
    }
}
