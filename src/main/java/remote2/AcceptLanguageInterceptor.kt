/*
 * Sets the Accept-Language header on each outgoing request. It prefers the stored locale's
 * language plus the profile country, then the fallback language at lower weight.
 */
package remote2

import app.settings3.SettingsStore
import app.support.LocaleHelper
import okhttp3.Interceptor
import okhttp3.Response

class AcceptLanguageInterceptor(
    private val commonPreferences: SettingsStore,
    private val localeHelper: LocaleHelper,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val fallbackLanguage = localeHelper.getFallbackLocale().language
        val currentLanguage = commonPreferences.locale?.language ?: fallbackLanguage
        val country = commonPreferences.userProfile.countryCode
        // For example, with no stored locale, fallback "en" and country "NO", the header is
        // "en-NO,en;q=0.9".
        val header = "$currentLanguage-$country,$fallbackLanguage;q=0.9"
        val request = chain.request().newBuilder()
            .header("Accept-Language", header)
            .build()
        return chain.proceed(request)
    }
}
