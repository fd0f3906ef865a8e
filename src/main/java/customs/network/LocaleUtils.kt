package customs.network

import core.Language
import java.util.Locale

/**
 * The receiver locale is ignored; the tag comes only from the current app language.
 */
fun Locale.toLocaleTag(): String {
    val lang = Language.current()
    // English is reported with the US locale, other languages with their own
    val tag = when (lang) {
        Language.English -> Locale.US
        else -> lang.locale
    }.toString()
    return tag
}
