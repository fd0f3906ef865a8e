/*
 * A shared action that does nothing when invoked, passed to EnterDelegate.
 */
package com.zendeno.ui.compose.enteredelegate

internal object EnterDelegateNoOpActionA : Function0<Unit> {                         
    override fun invoke() {}
}
