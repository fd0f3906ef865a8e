/*
 * A second shared action that does nothing, filling EnterDelegate's other callback slot.
 */
package com.zendeno.ui.compose.enteredelegate

internal object EnterDelegateNoOpActionB : Function0<Unit> {                         
    override fun invoke() {}
}
