/*
 * Whole-string check for SE, DK, FI or NO codes, optionally comma-separated: "SE,NO" passes.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private object IsCountryCodeList : (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        return value.matches(Regex("(((SE|DK|FI|NO),?)*(SE|DK|FI|NO))"))
    }
}
