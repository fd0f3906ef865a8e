/*
 * Holds the fallback language for the Automatic row and which option is checked.
 */
package app.language

import app.core.Language

data class LanguageSettingsViewState(
  val defaultLanguage: Language,
  val selectedLanguage: LanguageOption,
) {
  enum class LanguageOption {
    Automatic,
    Danish,
    English,
    Finnish,
    Swedish;
  }
}
