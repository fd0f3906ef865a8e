/*
 * Whole-string check for comma-separated digits or uppercase letters: "AB,1" passes, "A," and ""
 * fail.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private object IsAdditionalServiceCodeList : (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        return value.matches(Regex("(((\\d|[A-Z]),?)*(\\d|[A-Z]))"))
    }
}
