/*
 * Action for any () -> Unit parameter; invoking it does nothing.
 */
package com.zendeno.flex.chooseservicepoint

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
