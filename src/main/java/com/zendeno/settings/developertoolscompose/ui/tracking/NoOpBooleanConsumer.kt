/*
 * Boolean callback that ignores its argument and does nothing when called.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private object NoOpBooleanConsumer : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
