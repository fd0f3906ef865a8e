/*
 * Returns a link to more information that depends on the user's country and language, and passes a
 * tapped dangerous-goods type to DangerousGoodsStateHolder. The selection lives in the holder's
 * typeFlow, not in this ViewModel.
 */
package com.zendeno.ost.dangerousgoods

import androidx.lifecycle.ViewModel
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class DangerousGoodsListViewModel @Inject constructor(
    val commonPreferences: CommonPreferences,
    val stateHolder: DangerousGoodsStateHolder
) : ViewModel() {

    /**
     * Chooses one of three fixed URLs. Sweden with Swedish gets the Swedish page, Sweden with any
     * other language gets the English page, and every other country gets the third page whatever
     * the language.
     */
    fun moreInformationLink(): String {
        return if (commonPreferences.country == ZendeNoCountry.Sweden) {
            // The language is only checked for Sweden, so the locale has no effect for other
            // countries.
            if (resolveLanguage() == ZendeNoLanguage.Swedish) {
                "https://www.carrier-se.example/skicka-forsandelser/forberedelser/vad-far-du-skicka/farligt-gods"
            } else {
                "https://www.carrier-se.example/en/private/preparations/what-may-be-sent/dangerous-goods"
            }
        } else {
            "https://www.carrier-dk.example/praktik/praktik-pakker/farligt-indhold"
        }
    }

    fun onDangerousGoodsTypeClicked(type: DangerousGoodsType) {
        // The holder is a @Singleton, so the selection is stored outside this ViewModel and is not
        // lost when the ViewModel is cleared.
        stateHolder.onSelectType(type)
    }

    /**
     * A stored locale wins over the device language; ZendeNoLanguage.currentLanguage is used only
     * when commonPreferences.locale is null.
     */
    private fun resolveLanguage(): ZendeNoLanguage {
        return commonPreferences.locale?.let { ZendeNoLanguage.fromLocale(it) } ?: ZendeNoLanguage.currentLanguage
    }
}
