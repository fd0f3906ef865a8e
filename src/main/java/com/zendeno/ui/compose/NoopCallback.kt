/*
 * Private singleton lambda that ignores every call and is visible only inside this file.
 */
package com.zendeno.ui.compose

private object NoopCallback : () -> Unit {
    override fun invoke() {}
}
