/*
 * Shared callback that accepts a nullable Boolean, null included, and ignores it.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private object BooleanNoOpCallback : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
    }
}
