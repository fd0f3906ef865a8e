/*
 * Whole-string check for comma-separated digits or uppercase letters; "A," and empty fail.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private object IsServiceCodeList : (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        return value.matches(Regex("(((\\d|[A-Z]),?)*(\\d|[A-Z]))"))
    }
}
