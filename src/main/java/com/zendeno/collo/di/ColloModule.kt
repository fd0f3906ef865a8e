package com.zendeno.collo.di

import android.app.Activity
import android.content.Context
import com.zendeno.api.GlobalApiState
import com.zendeno.collo.api.ColloApi
import com.zendeno.collo.api.ColloApiEnvironment
import com.zendeno.collo.register.ColloRegisterModel
import com.zendeno.collo.register.RegisterEmailActivity
import com.zendeno.collo.register.RegisterMobilePresenter
import com.zendeno.collo.register.RegisterPresenterImpl
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.preferences.CommonPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The collo registration's graph: its API client and a presenter for each registration screen.
 */
@Module
@InstallIn(SingletonComponent::class)
object ColloModule {

    @Singleton
    @Provides
    internal fun provideColloApi(
        okHttpClientBuilder: OkHttpClient.Builder,
        callLoggingInterceptor: CallLoggingInterceptor,
        globalApiState: GlobalApiState,
    ): ColloApi {
        val environment = when (globalApiState) {
            GlobalApiState.PROD -> ColloApiEnvironment.PROD
            GlobalApiState.AT -> ColloApiEnvironment.AT
        }
        return Retrofit.Builder()
            .client(okHttpClientBuilder.addInterceptor(callLoggingInterceptor).build())
            .addConverterFactory(MoshiConverterFactory.create())
            .baseUrl(environment.baseUrl)
            .build()
            .create(ColloApi::class.java)
    }

    @Provides
    internal fun provideRegisterPresenter(
        @ApplicationContext context: Context,
        api: ColloApi,
        preferencesRepository: PreferencesRepository,
        commonPreferences: CommonPreferences,
    ): RegisterMobilePresenter = RegisterPresenterImpl(ColloRegisterModel(context, api, preferencesRepository, commonPreferences))
}

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ColloEntryPoint {
    fun registerPresenter(): RegisterMobilePresenter
}

/** Fills the collo screens' injected fields from the application's graph (their base calls it in onCreate). */
object ColloInjector {
    fun inject(activity: Activity) {
        val entryPoint = EntryPointAccessors.fromApplication(activity.applicationContext, ColloEntryPoint::class.java)
        when (activity) {
            is RegisterEmailActivity -> activity.presenter = entryPoint.registerPresenter()
        }
    }
}
