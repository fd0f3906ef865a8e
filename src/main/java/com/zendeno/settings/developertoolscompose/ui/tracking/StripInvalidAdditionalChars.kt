/*
 * Removes every character other than uppercase letters, digits and commas: "a-1,B" becomes "1,B".
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private object StripInvalidAdditionalChars : (String) -> String {
    override fun invoke(value: String): String {
        return value.replace("[^A-Z,\\d]*".toRegex(), "")
    }
}
