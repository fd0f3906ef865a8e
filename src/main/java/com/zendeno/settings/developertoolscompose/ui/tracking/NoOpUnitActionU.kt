/*
 * Shared no-argument action that does nothing whenever it is invoked.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private object NoOpUnitActionU : () -> Unit {
    override fun invoke() {
    }
}
