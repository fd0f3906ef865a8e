/*
 * Adds app version, build code, platform, region and installation-ID headers to each request
 * passing through this OkHttp interceptor, then forwards the rebuilt request down the chain.
 */
package com.zendeno.common.interceptor

import com.zendeno.common.BuildConfig
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

@Singleton
class PnAppApiHeaderInterceptor @Inject constructor(
    private val commonPreferences: CommonPreferences,
    private val preferencesRepository: PreferencesRepository,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any same-named value, and the region and installation ID are read on
        // every request, so preference changes reach the next call.
        val request = chain.request()
            .newBuilder()
            .header("PN-App-Version", "8.53.2")
            .header("PN-App-Build", BuildConfig.APP_VERSION_CODE.toString())
            .header("PN-App-Platform", "Android")
            .header("PN-App-Region", commonPreferences.country.countryCode)
            .header("PN-App-Installation-ID", preferencesRepository.deviceId())
            .build()

        return chain.proceed(request)
    }
}
