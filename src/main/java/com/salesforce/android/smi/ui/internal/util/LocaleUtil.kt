package com.salesforce.android.smi.ui.internal.util

import java.util.Locale

/**
 * The locale the messaging UI formats dates and times in: the one the app currently runs in.
 */
object LocaleUtil {
    @get:JvmName("currentLocaleValue")
    val currentLocale: Locale
        get() = getCurrentLocale()

    fun getCurrentLocale(): Locale = Locale.getDefault()
}
