/*
 * Gives the collo screens their presenters and preferences from the application's Hilt graph
 * through ColloEntryPoint. inject picks the fields to fill by the activity's type. Each presenter
 * gets a new ColloRegisterModel, and each model gets a new ColloApi on a Retrofit and OkHttp
 * client built for the current stage.
 */
package com.zendeno.collo.di

import android.app.Activity
import android.content.Context
import com.zendeno.api.GlobalApiState
import com.zendeno.collo.api.ColloApi
import com.zendeno.collo.api.ColloApiEnvironment
import com.zendeno.collo.autoregister.mvp.AutoRegisterPresenterImpl
import com.zendeno.collo.register.ColloRegisterModel
import com.zendeno.collo.register.RegisterEmailActivity
import com.zendeno.collo.register.RegisterMobileActivity
import com.zendeno.collo.register.RegisterPresenterImpl
import com.zendeno.collo.validate.ValidateActivity
import com.zendeno.collo.validate.ValidatePresenterImpl
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** What the collo registration screens take from the application's graph. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ColloEntryPoint {
    /**
     * Taken as a builder so colloApi can add the call-logging interceptor before building the
     * client.
     */
    fun okHttpClientBuilder(): OkHttpClient.Builder

    fun callLoggingInterceptor(): CallLoggingInterceptor

    fun globalApiState(): GlobalApiState

    fun preferencesRepository(): PreferencesRepository

    fun commonPreferences(): CommonPreferences
}

/**
 * Fills the collo screens' injected fields (their base calls it in onCreate): a registration or
 * validation presenter on the collo API of the app's stage, and the preferences.
 */
object ColloInjector {
    /**
     * An activity of any other type is left unchanged, since the when has no else branch; only
     * RegisterMobileActivity also gets CommonPreferences.
     */
    fun inject(activity: Activity) {
        val graph = EntryPointAccessors.fromApplication(activity.applicationContext, ColloEntryPoint::class.java)
        when (activity) {
            is RegisterEmailActivity -> activity.presenter = registerPresenter(activity, graph)
            is RegisterMobileActivity -> {
                activity.presenter = registerPresenter(activity, graph)
                activity.preferences = graph.commonPreferences()
            }
            is ValidateActivity -> activity.presenter = ValidatePresenterImpl(registerModel(activity))
        }
    }

    /** The automatic registration's presenter, for the keys its screen was opened with. */
    fun autoRegisterPresenter(activity: Activity, subscriptionKeys: List<String>) =
        AutoRegisterPresenterImpl(subscriptionKeys, registerModel(activity))

    /** The collo model (registration, validation and this device's keys) on the app's collo API. */
    internal fun registerModel(context: Context): ColloRegisterModel {
        // The application context is used for both the lookup and the model, so the model holds no
        // reference to the calling activity.
        val graph = EntryPointAccessors.fromApplication(context.applicationContext, ColloEntryPoint::class.java)
        return ColloRegisterModel(context.applicationContext, colloApi(graph), graph.preferencesRepository(), graph.commonPreferences())
    }

    private fun registerPresenter(activity: Activity, graph: ColloEntryPoint) = RegisterPresenterImpl(registerModel(activity))

    private fun colloApi(graph: ColloEntryPoint): ColloApi {
        // The when has no else, so it must name every GlobalApiState; a new stage has to be mapped
        // here before this compiles.
        val environment = when (graph.globalApiState()) {
            GlobalApiState.PROD -> ColloApiEnvironment.PROD
            GlobalApiState.AT -> ColloApiEnvironment.AT
        }
        // Each call builds a new client and Retrofit from the graph's builder, with the
        // call-logging interceptor added and Moshi as the JSON converter, at the base URL of the
        // chosen stage.
        return Retrofit.Builder()
            .client(graph.okHttpClientBuilder().addInterceptor(graph.callLoggingInterceptor()).build())
            .addConverterFactory(MoshiConverterFactory.create())
            .baseUrl(environment.baseUrl)
            .build()
            .create(ColloApi::class.java)
    }
}
