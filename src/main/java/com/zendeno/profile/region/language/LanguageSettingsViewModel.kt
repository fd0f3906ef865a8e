/*
 * Builds the language settings screen state from the saved locale and applies the user's new
 * choice. Construction reads the saved locale once and turns it into a selectable option, with
 * Automatic standing for "nothing saved" or for a locale the app's language enum does not
 * recognise. The device default language is resolved separately through the locale helper.
 * selectLanguage converts the option back to a locale and returns early if it is unchanged.
 * Otherwise it sets the override locale, saves the preference, logs the change and finally
 * notifies the locale change handler.
 */
package com.zendeno.profile.region.language

import androidx.lifecycle.ViewModel
import com.melsanor.apputils.common.util.LocaleHelper
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject

@HiltViewModel
class LanguageSettingsViewModel @Inject constructor(
    private val preferences: CommonPreferences,
    private val localeChangeHandler: LocaleChangeHandler,
    private val localeHelper: LocaleHelper
) : ViewModel() {

    /**
     * Set once in init and never rebuilt by selectLanguage, so it reflects the preference as it
     * was at construction.
     */
    val viewState: LanguageSettingsViewState

    init {
        val defaultLanguage = resolveDefaultLanguage()
        val selectedLanguage = when (val savedLocale: Locale? = preferences.locale) {
            null -> LanguageSettingsViewState.SelectableLanguage.Automatic
            else -> when (ZendeNoLanguage.fromLocale(savedLocale)) {
                ZendeNoLanguage.Danish -> LanguageSettingsViewState.SelectableLanguage.Danish
                ZendeNoLanguage.English -> LanguageSettingsViewState.SelectableLanguage.English
                ZendeNoLanguage.Finnish -> LanguageSettingsViewState.SelectableLanguage.Finnish
                ZendeNoLanguage.Swedish -> LanguageSettingsViewState.SelectableLanguage.Swedish
                // A saved locale that fromLocale cannot match is shown as Automatic rather than
                // failing.
                null -> LanguageSettingsViewState.SelectableLanguage.Automatic
            }
        }
        viewState = LanguageSettingsViewState(defaultLanguage, selectedLanguage)
    }

    private fun resolveDefaultLanguage(): ZendeNoLanguage =
        ZendeNoLanguage.fromLanguageAbbr(localeHelper.defaultLocale.language)

    fun selectLanguage(type: LanguageSettingsViewState.SelectableLanguage): Boolean {
        val newZendeNoLanguage = when (type) {
            LanguageSettingsViewState.SelectableLanguage.Automatic -> null
            LanguageSettingsViewState.SelectableLanguage.Danish -> ZendeNoLanguage.Danish
            LanguageSettingsViewState.SelectableLanguage.English -> ZendeNoLanguage.English
            LanguageSettingsViewState.SelectableLanguage.Finnish -> ZendeNoLanguage.Finnish
            LanguageSettingsViewState.SelectableLanguage.Swedish -> ZendeNoLanguage.Swedish
        }

        // Automatic maps to null, so picking Automatic while nothing is saved returns false with
        // no side effects.
        if (preferences.locale == newZendeNoLanguage?.locale) {
            return false
        }

        localeHelper.setOverrideLocale(newZendeNoLanguage?.locale ?: localeHelper.defaultLocale)
        // Read before the write below; swapping these lines would log the new language as the
        // previous one.
        val previousLocale: Locale? = preferences.locale
        preferences.locale = newZendeNoLanguage?.locale
        // A null locale means Automatic, so it is logged as the device default's language code.
        val previousLanguage = previousLocale?.language ?: localeHelper.defaultLocale.language
        val newLanguage = newZendeNoLanguage?.language ?: localeHelper.defaultLocale.language
        ProfileAnalytics.logLocaleChange(AnalyticsEvent.LanguageChange, previousLanguage, newLanguage)
        // Called last, so the handler sees the override and the saved preference already updated.
        localeChangeHandler.handleLocaleChange()
        return true
    }
}
