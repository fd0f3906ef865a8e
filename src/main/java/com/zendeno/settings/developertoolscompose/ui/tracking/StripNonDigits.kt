/*
 * Removes every non-digit character, so "12 a3" becomes "123".
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private object StripNonDigits : (String) -> String {
    override fun invoke(value: String): String {
        return value.replace("\\D".toRegex(), "")
    }
}
