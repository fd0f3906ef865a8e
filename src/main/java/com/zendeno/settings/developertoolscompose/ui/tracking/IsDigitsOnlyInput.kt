/*
 * Returns true only when the whole text is one or more digits.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private object IsDigitsOnlyInput : (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        return value.matches(Regex("\\d+"))
    }
}
