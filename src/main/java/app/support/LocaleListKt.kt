package app.support

import android.os.LocaleList
import java.util.Locale

/** The locales of this list in priority order. */
internal fun LocaleList.toList(): List<Locale> =
    ArrayList<Locale>(size()).apply {
        for (index in 0 until size()) {
            add(get(index))
        }
    }
