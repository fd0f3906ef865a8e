/*
 * Removes whitespace and the listed separator characters, so "12 34.5" becomes "12345".
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private object StripSeparators : (String) -> String {
    override fun invoke(value: String): String {
        return value.replace("[\\s-_.\\n]".toRegex(), "")
    }
}
