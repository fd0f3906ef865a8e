/*
 * Turns the remote retirement config and the user's stored settings into an optional popup for the
 * UI. Every flow here is built on sourceFlow, so each remote config emission first clears the
 * stored API-error flag when retiring on API responses is off, then feeds the dialog and
 * preference flows. dialogFlow prefers a local test JSON from settings, then the remote regions,
 * then a generic store popup when the API-error flag is set and the option is enabled.
 * shouldShowDialog answers the same question once, as a suspend check.
 */
package retirement

import android.content.Context
import app.core.Language
import app.preferences.OrderService
import app.resources2.StringIds
import app.settings3.SettingsStore
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import remoteconfig.RemoteConfig
import app.config3.RemoteConfigRepository
import app.config3.RetirementData
import app.config3.RetirementJsonParser

internal class RetirementRepository(
    private val context: Context,
    private val commonPreferences: SettingsStore,
    private val preferencesRepository: OrderService,
    remoteConfigRepository: RemoteConfigRepository
) {

    /**
     * onEach runs separately for every collector of each derived flow, so with several collectors
     * the reset can run more than once per config emission.
     */
    private val sourceFlow = remoteConfigRepository.pickup
        .onEach(::resetPreferencesIfNeeded)

    private val activeUpdateFlow = sourceFlow.map { it.retirement.regions != null }

    val preferenceFlow = sourceFlow.map { it.retireOnApiResponseEnabled }

    val dialogFlow = combine(
        sourceFlow,
        preferencesRepository.state
    ) { retirementData, userData ->
        if (!userData.retirementLocalTestJson.isNullOrEmpty()) {
            // A non-empty test JSON wins outright: if it parses with null regions the result is
            // null, with no fallback to the remote config.
            RetirementJsonParser.parseRetirement(userData.retirementLocalTestJson!!).regions
                ?.let { buildDialog(it) }
        } else {
            retirementData.retirement.regions?.let { buildDialog(it) }
                ?: takeIf { userData.appIsRetiredFromApiErrorCode && retirementData.retireOnApiResponseEnabled }
                    ?.let {
                        RetirementPopupData(
                            title = context.getString(StringIds.dialog_updateApp_title),
                            message = context.getString(StringIds.dialog_updateApp_text),
                            linkTitle = context.getString(StringIds.general_openAppStore_action),
                            url = "https://play.google.com/store/apps/details?id=com.example.app",
                        )
                    }
        }
    }

    // When retiring on API responses is switched off, the stored API-error flag is cleared.
    private suspend fun resetPreferencesIfNeeded(retirementData: RetirementData) {
        if (!retirementData.retireOnApiResponseEnabled) {
            preferencesRepository.updatePreferences { prefs -> prefs.copy(appIsRetiredFromApiErrorCode = false) }
        }
    }

    private fun buildDialog(remoteConfig: RemoteConfig.RetirementConfigRegions): RetirementPopupData {
        val locale = commonPreferences.locale
        // Only four locales are matched; any other, such as German, falls back to the English
        // text.
        val regionConfig = when (locale) {
            Language.English.locale -> remoteConfig.en
            Language.Swedish.locale -> remoteConfig.sv
            Language.Danish.locale -> remoteConfig.da
            Language.Finnish.locale -> remoteConfig.fi
            else -> remoteConfig.en
        }
        return RetirementPopupData(
            title = regionConfig.title,
            message = regionConfig.message,
            linkTitle = regionConfig.linkout?.title,
            url = regionConfig.linkout?.url
        )
    }

    suspend fun shouldShowDialog(): Boolean {
        return when {
            // The API-error flag or a non-empty test JSON returns true without waiting for remote
            // config; only otherwise does this suspend until the first config emission, which also
            // triggers the reset.
            preferencesRepository.readData().appIsRetiredFromApiErrorCode -> true
            !preferencesRepository.readData().retirementLocalTestJson.isNullOrEmpty() -> true
            else -> activeUpdateFlow.first()
        }
    }
}
