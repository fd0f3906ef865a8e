package localization

import app.core.Language
import java.util.Locale

/**
 * Language tags sent to the payment (NOPS v2) endpoints: the app language the locale selects,
 * written as "language_COUNTRY". English is reported with the US locale ("en_US"), the other
 * languages with their own locale.
 */
object LocaleUtils {

    @JvmStatic
    fun toLocaleTag(locale: Locale): String {
        val lang = Language.fromLocale(locale)
        val tag = when (lang) {
            Language.English -> Locale.US
            else -> lang.locale
        }
        return tag.toString()
    }
}

fun toLocaleTag(locale: Locale): String = LocaleUtils.toLocaleTag(locale)

fun Locale.toNopsV2String(): String = LocaleUtils.toLocaleTag(this)
