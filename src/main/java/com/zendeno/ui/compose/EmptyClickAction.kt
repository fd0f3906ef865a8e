/*
 * A shared click callback that does nothing when invoked.
 */
package com.zendeno.ui.compose

internal object EmptyClickAction : () -> Unit {

    override fun invoke() {
    }
}
