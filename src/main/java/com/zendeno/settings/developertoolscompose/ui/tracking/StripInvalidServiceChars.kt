/*
 * Removes every character other than uppercase letters, digits and commas: "x9,Z!" becomes "9,Z".
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private object StripInvalidServiceChars : (String) -> String {
    override fun invoke(value: String): String {
        return value.replace("[^A-Z,\\d]*".toRegex(), "")
    }
}
