package com.zendeno.common.utils

import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.TextStyle

/**
 * The full weekday name of this instant in the device's zone and language, e.g. "Monday".
 */
val Instant.dayName: String
    get() = atZone(ZoneId.systemDefault()).dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
