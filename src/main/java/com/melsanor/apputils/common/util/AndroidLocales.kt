/*
 * Switches a Resources object to a given locale, returning false when it already uses that locale
 * and true after applying a copied configuration with the current display metrics.
 */
@file:JvmName("AndroidLocales")

package com.melsanor.apputils.common.util

import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

@JvmName("setResourcesLocale")
fun Resources.setLocale(locale: Locale): Boolean {
    val currentConfiguration = configuration
    if (locale == currentConfiguration.locale) {
        return false
    }

    val newConfiguration = Configuration(currentConfiguration)
    newConfiguration.setLocale(locale)

    val metrics = displayMetrics
    updateConfiguration(newConfiguration, metrics)
    return true
}
