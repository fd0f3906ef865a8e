/*
 * Int callback that ignores its argument and does nothing when called.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private object NoOpIntConsumer : (Int) -> Unit {
    override fun invoke(value: Int) = Unit
}
