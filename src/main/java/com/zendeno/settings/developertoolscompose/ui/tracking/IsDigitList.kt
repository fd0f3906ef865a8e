/*
 * Whole-string check for digits, optionally comma-separated: "1,23" passes, "1," fails.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private object IsDigitList : (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        return value.matches(Regex("(((\\d),?)*(\\d))"))
    }
}
