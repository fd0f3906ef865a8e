/*
 * Singleton function object that ignores its call and returns Unit.
 */
package com.zendeno.pelvetra.ui.screens

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
