/*
 * File-private callback object whose invoke does nothing when called.
 */
package com.zendeno.ui.compose

private object NoopAction : () -> Unit {
    override fun invoke() {}
}
