/*
 * Removes every non-digit character, so "4-5x" becomes "45".
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private object StripNonDigitsInput : (String) -> String {
    override fun invoke(value: String): String {
        return value.replace("\\D".toRegex(), "")
    }
}
