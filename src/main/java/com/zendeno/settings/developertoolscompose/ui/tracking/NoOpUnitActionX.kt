/*
 * Shared no-argument action whose invocation has no effect at all.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private object NoOpUnitActionX : () -> Unit {
    override fun invoke() {
    }
}
