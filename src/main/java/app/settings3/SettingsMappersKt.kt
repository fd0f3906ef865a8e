/*
 * Converts country and environment enums to the values SettingsStore2 persists, and parses the
 * comma-joined map format it stores.
 */
package app.settings3

import app.core.SupportedCountry
import app.delivery3.Cart

internal fun SupportedCountry.codeValue(): String {
    return when (this) {
        // These strings must match the ones getUserProfile parses back, or a saved country reads
        // as unknown.
        SupportedCountry.Sweden -> "sweden"
        SupportedCountry.Denmark -> "denmark"
        SupportedCountry.Finland -> "finland"
    }
}

internal fun Cart.codeValue(): Int {
    return when (this) {
        // Prod maps to -1 rather than 0, so the 0 that getCart reads as its default matches none
        // of these codes.
        Cart.Prod -> -1
        Cart.DevSandbox1 -> 1
        Cart.DevSandbox2 -> 2
        Cart.BusinessSandbox -> 3
    }
}

// Parses comma-separated "key<separator>value" pairs, skipping entries without the separator.
internal fun parseDeletedItems(value: String?, separator: String): Map<String, String> {
    // Example with separator "->": "a->1,b,c->2" gives {a=1, c=2}. "x->y->z" keeps only x to y, a
    // repeated key keeps its last value, and null or empty input gives an empty map.
    return value
        ?.takeIf { it.isNotEmpty() }
        ?.split(',')
        ?.filter { entry -> entry.contains(separator) }
        ?.associate { entry ->
            val (key, value) = entry.split(separator)
            key to value
        }
        .orEmpty()
}
