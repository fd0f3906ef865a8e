/*
 * Hilt singleton providers that map the stored global API stage to a survey environment, then
 * build an OkHttp client and Retrofit from it. The one environment instance feeds both
 * ApiKeyInterceptor and the base URL, so the key and host always belong to the same stage.
 */
package com.zendeno.tracking.experiencefeedback.network

import com.zendeno.api.GlobalApiState
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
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
 * Client and Retrofit for the delivery experience survey (ExperienceFeedbackApiService).
 */
@Module
@InstallIn(SingletonComponent::class)
object ExperienceFeedbackApiModule {

    /**
     * Being singleton-scoped, the preference is read once; a later change to globalApiState leaves
     * this environment unchanged. The when has no else branch, so each new GlobalApiState value
     * needs a matching case here.
     */
    @Singleton
    @Provides
    fun provideExperienceFeedbackPointEnvironment(preferences: CommonPreferences): ExperienceFeedbackApiEnvironment =
        when (preferences.globalApiState) {
            GlobalApiState.PROD -> ExperienceFeedbackApiEnvironment.PROD
            GlobalApiState.AT -> ExperienceFeedbackApiEnvironment.AT
        }

    /**
     * Application interceptors run in the order added, so the logging interceptor runs before
     * ApiKeyInterceptor on each call.
     */
    @Singleton
    @Provides
    fun provideExperienceFeedbackOkHttpClient(
        builder: OkHttpClient.Builder,
        interceptor: CallLoggingInterceptor,
        environment: ExperienceFeedbackApiEnvironment,
    ): OkHttpClient =
        builder
            .addInterceptor(interceptor)
            .addInterceptor(ApiKeyInterceptor(environment))
            .build()

    /**
     * The relative path "survey" resolves against the base URL's trailing slash, e.g. PROD gives
     * .../rest/experience/v1/survey.
     */
    @Singleton
    @Provides
    fun provideExperienceFeedbackRetrofit(
        client: OkHttpClient,
        environment: ExperienceFeedbackApiEnvironment,
    ): Retrofit =
        Retrofit.Builder()
            .client(client)
            .addConverterFactory(JsonConverterFactory.INSTANCE)
            .baseUrl(environment.baseUrl)
            .build()
}
