/*
 * Provider functions for the ost feature. They open a private preferences file, map the global API
 * stage to a network environment, and choose country-specific implementations from the user
 * profile in SettingsStore. The profile is read on every call, so the choice follows the profile
 * at that moment.
 */
package app.ost.config

import android.content.Context
import android.content.SharedPreferences
import app.cart.mapping.CountryProductCache
import app.cart.mapping.CountryProductSource
import app.cart.mapping.CountrySource
import app.cart.mapping.OstOrdersRepository
import app.config4.ApiStage
import app.core.SupportedCountry
import app.network.ApiEnvironment
import app.settings3.SettingsStore

object OstModule {

    fun provideOstPreferences(context: Context): SharedPreferences {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences("ost_preferences", Context.MODE_PRIVATE)
    }

    /**
     * The when is exhaustive over ApiStage, so it needs no else branch.
     */
    fun toEnvironment(globalApiState: ApiStage): ApiEnvironment = when (globalApiState) {
        ApiStage.AT -> ApiEnvironment.AT
        ApiStage.PROD -> ApiEnvironment.PROD
    }

    // Danish profiles get the Danish implementation, every other country the Swedish one.
    fun selectPrintImpl(
        commonPreferences: SettingsStore,
        seImpl: OstOrdersRepository,
        dkImpl: OstOrdersRepository
    ) = when (commonPreferences.getUserProfile()) {
        SupportedCountry.Denmark -> dkImpl
        else -> seImpl
    }

    /**
     * The two arguments have different types, so the return type is declared as their shared
     * CountrySource. Denmark gets dkImpl, and any other profile gets seImpl.
     */
    fun selectPrintServiceImpl(
        commonPreferences: SettingsStore,
        seImpl: CountryProductCache,
        dkImpl: CountryProductSource
    ): CountrySource = when (commonPreferences.getUserProfile()) {
        SupportedCountry.Denmark -> dkImpl
        else -> seImpl
    }
}
