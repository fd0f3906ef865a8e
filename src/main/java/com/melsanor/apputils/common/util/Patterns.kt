package com.melsanor.apputils.common.util

import androidx.core.util.PatternsCompat

/**
 * Common text patterns as Kotlin [Regex] values, so callers can use `matches` in both directions.
 */
object Patterns {
    /** The platform e-mail address pattern; matches the whole input only. */
    val EMAIL_ADDRESS: Regex = PatternsCompat.EMAIL_ADDRESS.toRegex()
}
