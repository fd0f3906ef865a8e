/*
 * Pairs the device default language with the chosen option; Automatic means no saved locale.
 */
package com.zendeno.profile.region.language

import com.zendeno.common.utils.ZendeNoLanguage

data class LanguageSettingsViewState(
    val defaultLanguage: ZendeNoLanguage,
    val selectedLanguage: SelectableLanguage
) {
    enum class SelectableLanguage {
        Automatic,
        Danish,
        English,
        Finnish,
        Swedish
    }
}
