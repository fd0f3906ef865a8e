/*
 * Converts app enums to and from the strings and integers kept in preferences, and parses a
 * comma-separated list of key-separator-value entries into a map.
 */
package com.zendeno.preferences

import com.zendeno.api.GlobalApiState
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.FaqBackend

internal fun ZendeNoCountry.countryName(): String = when (this) {
    ZendeNoCountry.Sweden -> "sweden"
    ZendeNoCountry.Denmark -> "denmark"
    ZendeNoCountry.Finland -> "finland"
}

internal fun FaqBackend.persistedId(): Int = when (this) {
    FaqBackend.Prod -> -1
    FaqBackend.DevSandbox -> 1
    FaqBackend.BusinessSandbox -> 3
}

/**
 * Null or empty input gives an empty map, and entries without the separator are skipped. Each kept
 * entry maps the text before the first separator to the text up to any second one, and a repeated
 * key keeps its last value: with "=", "a=1,b,a=2=x" gives {a=2}.
 */
fun createMapFromSeparatedString(string: String?, separator: String): Map<String, String> {
    return string?.takeIf { it.isNotEmpty() }?.let {
        it.split(',')
            .filter { it.contains(separator) }
            .associate {
                val parts = it.split(separator)
                parts[0] to parts[1]
            }
    }.orEmpty()
}

/**
 * The stored name of an api state ("prod", "at"); an unknown or empty name reads back as PROD.
 */
internal val GlobalApiState.persistedName: String
    get() = name.lowercase()

internal fun globalApiStateFromName(name: String): GlobalApiState =
    GlobalApiState.values().firstOrNull { it.persistedName == name } ?: GlobalApiState.PROD
