package com.zendeno.profile.dorvelix.repository.remote

import com.melsanor.apputils.common.util.LocaleHelper
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Written for the build (w10-dorvelix) after its checked-in factory and the renamed-layer
 * remote2/AcceptLanguageInterceptor.kt: sets Accept-Language from the chosen app language and the
 * user's country, with the app's default language as the weighted fallback, e.g. "sv-SE,en;q=0.9".
 * Built for every request, so a language or country change applies to the next call.
 */
class AcceptLanguageInterceptor @Inject constructor(
    private val commonPreferences: CommonPreferences,
    private val localeHelper: LocaleHelper,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val fallbackLanguage = localeHelper.defaultLocale.language
        val currentLanguage = commonPreferences.locale?.language ?: fallbackLanguage
        val country = commonPreferences.country.countryCode
        val header = "$currentLanguage-$country,$fallbackLanguage;q=0.9"
        val request = chain.request().newBuilder()
            .header("Accept-Language", header)
            .build()
        return chain.proceed(request)
    }
}
