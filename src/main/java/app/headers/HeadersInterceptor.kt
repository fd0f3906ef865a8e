/*
 * Adds app version, build, platform, region and installation headers to each request passing
 * through this OkHttp interceptor.
 */
package app.headers

import app.preferences.OrderService
import app.resources3.ProviderIds
import app.settings3.SettingsStore
import okhttp3.Interceptor
import okhttp3.Response

class HeadersInterceptor(
    private val commonPreferences: SettingsStore,
    private val preferencesRepository: OrderService
) : Interceptor {

    /**
     * Region and installation ID are read on each request, so updates apply to the next call;
     * addHeader appends rather than replacing existing values.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request()
            .newBuilder()
            .addHeader("PN-App-Version", "8.66")
            .addHeader("PN-App-Build", ProviderIds.providerId.toString())
            .addHeader("PN-App-Platform", "Android")
            .addHeader("PN-App-Region", commonPreferences.getUserProfile().countryCode)
            .addHeader("PN-App-Installation-ID", preferencesRepository.getReference())
            .build()
    )
}
