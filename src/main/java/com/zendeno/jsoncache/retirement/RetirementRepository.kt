/*
 * Turns remote retirement data and stored preferences into the popup shown when the app is
 * retired, or null when it is not. Each remote emission first clears the stored API-retirement
 * flag if its remote switch is off. It then feeds retirementUiFlow, which combines it with the
 * preference flow and picks a popup by fixed precedence. Regional configs are localized by the
 * stored locale, and isAppRetired answers once from current preferences and the first remote
 * emission.
 */
package com.zendeno.jsoncache.retirement

import android.content.Context
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import com.zendeno.jsoncache.remoteconfig.firebase.RetirementData
import com.zendeno.jsoncache.remoteconfig.firebase.parseRetirementConfigJson
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@Singleton
class RetirementRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val commonPreferences: CommonPreferences,
    private val preferencesRepository: PreferencesRepository,
    remoteConfigRepository: RemoteConfigRepository
) {
    // Flows
    private val retirementDataFlow = remoteConfigRepository.retirementDataFlow
        .onEach {
            // Clears the API-triggered retirement flag whenever the feature is disabled remotely
            resetApiRetirementIfDisabled(it)
        }

    private val retirementConfigPresentFlow = retirementDataFlow.map { it.retirement.config != null }

    val retireOnApiResponseFeatureEnabledFlow = retirementDataFlow.map {
        it.retireOnApiResponseEnabled
    }

    val retirementUiFlow = combine(
        retirementDataFlow,
        preferencesRepository.preferencesFlow,
    ) { retirementData, preferences ->
        val retirementLocalTestJson = preferences.retirementLocalTestJson
        val config = retirementData.retirement.config
        // The stored flag counts only while the remote switch is on; flag true with the switch off
        // gives false here, and onEach also clears the flag.
        val appRetired = preferences.appIsRetiredFromApiErrorCode && retirementData.retireOnApiResponseEnabled

        when {
            // Precedence is local test JSON, then remote config, then the API flag; if the test
            // JSON is set but parses to a null config, the result is null even when a remote
            // config exists.
            !retirementLocalTestJson.isNullOrEmpty() -> {
                parseRetirementConfigJson(retirementLocalTestJson).config
                    ?.toPopupData()
            }

            config != null -> {
                config.toPopupData()
            }

            appRetired -> {
                RetirementPopupData(
                    title = context.getString(R.string.dialog_updateApp_title),
                    message = context.getString(R.string.dialog_updateApp_text),
                    linkTitle = context.getString(R.string.general_openAppStore_action),
                    url = "https://play.google.com/store/apps/details?id=com.example.shippingapp"
                )
            }

            else -> null
        }
    }

    // Private functions
    private suspend fun resetApiRetirementIfDisabled(retirementData: RetirementData) {
        // This path only ever clears the flag and never sets it to true.
        if (!retirementData.retireOnApiResponseEnabled) {
            preferencesRepository.update {
                it.copy(appIsRetiredFromApiErrorCode = false)
            }
        }
    }

    private fun RemoteConfig.RetirementConfigRegions.toPopupData(): RetirementPopupData =
        when (commonPreferences.locale) {
            // The locale is read at each emission rather than observed, and any unmatched locale
            // falls back to the en entry.
            ZendeNoLanguage.English.locale -> en
            ZendeNoLanguage.Swedish.locale -> sv
            ZendeNoLanguage.Danish.locale -> da
            ZendeNoLanguage.Finnish.locale -> fi
            else -> en // Default to english
        }.let {
            // A missing linkout leaves both linkTitle and url null.
            RetirementPopupData(
                title = it.title,
                message = it.message,
                linkTitle = it.linkout?.title,
                url = it.linkout?.url,
            )
        }

    // Public functions
    suspend fun isAppRetired(): Boolean =
        preferencesRepository.currentPreferences().appIsRetiredFromApiErrorCode ||
            !preferencesRepository.currentPreferences().retirementLocalTestJson.isNullOrEmpty() ||
            retirementConfigPresentFlow.firstOrNull() == true
}
