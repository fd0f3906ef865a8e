/*
 * Removes every character other than digits and commas: "1, 2a" becomes "1,2".
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private object StripNonDigitListChars : (String) -> String {
    override fun invoke(value: String): String {
        return value.replace("[^\\d,]".toRegex(), "")
    }
}
