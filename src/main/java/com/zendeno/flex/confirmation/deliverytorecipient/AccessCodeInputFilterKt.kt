/*
 * Checks a message to the driver one code point at a time. Each must be printable ASCII, from
 * space to tilde, or in U+00A0–U+00FF. Empty input passes.
 */
@file:JvmName("AccessCodeInputFilterKt")

package com.zendeno.flex.confirmation.deliverytorecipient

private val allowedCharsPattern = Regex("[ -~\u00A0-\u00FF]")

fun isAllowedMessageToDriver(input: String): Boolean {
    var i = 0
    while (i < input.length) {
        val codePoint = input.codePointAt(i)
        if (!allowedCharsPattern.matches(String(Character.toChars(codePoint)))) {
            return false
        }
        i += Character.charCount(codePoint)
    }
    return true
}
