package com.zendeno.net

import app.config.environment.MockUrlPatterns
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.preferences.CommonPreferences
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Sends the mock context chosen in the developer settings with each request to the mock backend,
 * so the mock server answers with that scenario. Other requests pass untouched.
 */
@Singleton
class MockApiInterceptor @Inject constructor(
    @Suppress("UNUSED_PARAMETER") commonPreferences: CommonPreferences,
    private val preferencesRepository: PreferencesRepository,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!MockUrlPatterns.getPattern().matches(request.url.toString())) {
            return chain.proceed(request)
        }
        val contextId = runBlocking { preferencesRepository.currentPreferences().mockContext }
            ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("PNContextID", contextId).build())
    }
}
