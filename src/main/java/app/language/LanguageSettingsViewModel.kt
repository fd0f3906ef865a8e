/*
 * Reads and changes the app's language choice. On construction it turns the fallback language and
 * the stored option into one view state. selectLanguage applies, stores and logs a new locale and
 * restores the back stack, but only when the stored locale differs.
 */
package app.language

import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsEvent
import app.analytics2.ProfileAnalytics
import app.core.Language
import app.settings3.SettingsStore
import app.support.LocaleHelper
import app.language.LanguageSettingsViewState.LanguageOption

class LanguageSettingsViewModel(
  private val commonPreferences: SettingsStore,
  private val localeChangeHandler: LocaleChangeHandler,
  private val localeHelper: LocaleHelper,
) : ViewModel() {

  /**
   * Built once from preferences at creation; selectLanguage does not rebuild it.
   */
  private val viewState: LanguageSettingsViewState = LanguageSettingsViewState(
    defaultLanguage = getDefaultLanguage(),
    selectedLanguage = getSelectedOption(),
  )

  private fun getDefaultLanguage(): Language =
    Language.fromLanguageCode(localeHelper.fallbackLocale.language)

  private fun getSelectedOption(): LanguageOption {
    val selectedLocale = commonPreferences.locale ?: return LanguageOption.Automatic
    return when (Language.fromLocale(selectedLocale)) {
      Language.English -> LanguageOption.English
      Language.Swedish -> LanguageOption.Swedish
      Language.Danish -> LanguageOption.Danish
      Language.Finnish -> LanguageOption.Finnish
      // A stored locale that matches none of the four languages is shown as Automatic.
      null -> LanguageOption.Automatic
    }
  }

  fun getViewState(): LanguageSettingsViewState = viewState

  fun selectLanguage(type: LanguageOption): Boolean {
    val nextLanguage: Language? = when (type) {
      LanguageOption.Automatic -> null
      LanguageOption.Danish -> Language.Danish
      LanguageOption.English -> Language.English
      LanguageOption.Finnish -> Language.Finnish
      LanguageOption.Swedish -> Language.Swedish
    }

    // Automatic maps to null, so choosing it when no locale is stored counts as unchanged.
    val hasLocaleChanged = commonPreferences.locale != nextLanguage?.locale
    if (!hasLocaleChanged) return false

    // Automatic applies the fallback locale now but stores null, so the choice stays tied to the
    // fallback.
    val nextLocale = nextLanguage?.locale ?: localeHelper.fallbackLocale
    localeHelper.setLocale(nextLocale)
    // Read before the overwrite below, so analytics gets the old value.
    val previousLocale = commonPreferences.locale
    commonPreferences.locale = nextLanguage?.locale

    val fallbackLocale = localeHelper.fallbackLocale.language
    ProfileAnalytics.trackTransition(
      AnalyticsEvent.LanguageChange,
      previousLocale?.language ?: fallbackLocale,
      nextLanguage?.language ?: fallbackLocale,
    )
    localeChangeHandler.restoreBackStack()

    return true
  }
}
