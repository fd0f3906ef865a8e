/*
 * ViewModel with two actions for the dangerous goods flow. It picks an info-page URL from the
 * stored country and language, and hands a chosen type to the shared DangerousGoodsHolder, which
 * keeps the selection.
 */
package dangerousgoods

import androidx.lifecycle.ViewModel
import app.core.Language
import app.core.SupportedCountry
import app.settings3.SettingsStore

public class DetailEventSink(
    private val commonPreferences: SettingsStore,
    private val stateHolder: DangerousGoodsHolder,
) : ViewModel() {
    /**
     * Worked out again on every read. With no stored locale it falls back to Language.default(),
     * so the URL choice below always has a language to compare.
     */
    private val currentLocale: Language
        get() = commonPreferences.locale?.let(Language::fromLocale) ?: Language.default()

    // Swedish page for Sweden in Swedish, English page for Sweden otherwise, Danish page for everything else
    public fun getDangerousGoodsUrl(): String {
        return if (commonPreferences.supportedCountry == SupportedCountry.Sweden && currentLocale == Language.Swedish) {
            "https://www.carrier-se.example/skicka-forsandelser/forberedelser/vad-far-du-skicka/farligt-gods"
        } else if (commonPreferences.supportedCountry == SupportedCountry.Sweden) {
            "https://www.carrier-se.example/en/private/preparations/what-may-be-sent/dangerous-goods"
        } else {
            "https://www.carrier-dk.example/praktik/praktik-pakker/farligt-indhold"
        }
    }

    /**
     * Passes the type through unchanged; any state that depends on the selection belongs to the
     * holder.
     */
    public fun selectType(type: DangerousGoodsType) {
        stateHolder.setGoodsType(type)
    }
}
