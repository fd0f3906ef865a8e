/*
 * Singleton no-argument callback whose invocation returns Unit and does nothing.
 */
package com.zendeno.pelvetra.ui.screens

internal object DoNothingAction : () -> Unit {
    override fun invoke() = Unit
}
