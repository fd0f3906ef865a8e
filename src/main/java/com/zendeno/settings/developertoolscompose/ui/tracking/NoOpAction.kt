/*
 * No-argument callback that does nothing, for slots that need an action.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
