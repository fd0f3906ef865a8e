package com.zendeno.inappmessaging.api

import com.zendeno.api.GlobalApiState
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.preferences.CommonPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The HTTP stack of the in-app messaging backend: its environment and the Retrofit qualified for
 * [QualifiedModule.IN_APP_MESSAGING] that [InAppMessagingApiService] is built on.
 */
@Module
@InstallIn(SingletonComponent::class)
class InAppMessagingApiModule {

    /**
     * Any global API state other than AT targets production.
     */
    @Provides
    fun provideEnvironment(preferences: CommonPreferences): InAppMessagingEnvironment =
        if (preferences.globalApiState == GlobalApiState.AT) {
            InAppMessagingEnvironment.AT
        } else {
            InAppMessagingEnvironment.PROD
        }

    /**
     * The responses are read with kotlinx.serialization (the remote message classes are
     * @Serializable); calls are logged by [interceptor].
     */
    @Provides
    @BelongsTo(QualifiedModule.IN_APP_MESSAGING)
    fun provideInAppMessagingRetrofit(
        clientBuilder: OkHttpClient.Builder,
        interceptor: CallLoggingInterceptor,
        environment: InAppMessagingEnvironment,
    ): Retrofit = Retrofit.Builder()
        .client(
            clientBuilder
                .addInterceptor(interceptor)
                .build()
        )
        .addConverterFactory(JsonConverterFactory.INSTANCE)
        .baseUrl(environment.baseUrl)
        .build()
}
