package app.support

import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/**
 * Updates locale of the [Resources].
 *
 * @param locale The new locale.
 * @return Returns `true` if locale was updated, `false` if it was already in use.
 */
fun Resources.updateLocale(locale: Locale): Boolean {
    // Comparing with the current locale first avoids rebuilding and pushing an identical
    // configuration.
    val oldConfiguration = configuration

    if (locale == oldConfiguration.locale) {
        return false
    }

    // A copy is changed so the configuration object held by the resources is never modified in
    // place.
    val newConfiguration = Configuration(oldConfiguration)
    newConfiguration.setLocale(locale)
    updateConfiguration(newConfiguration, displayMetrics)
    return true
}
