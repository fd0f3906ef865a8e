/*
 * Predicate that reads the shared screen state on each call and is true only for
 * Connecting.Default screens.
 */
package com.zendeno.sydatix.v2.navigation

import androidx.compose.runtime.MutableState

private class ConnectingStateCheck(
    private val state: MutableState<SydaTixScreen>,
) : () -> Boolean {
    override fun invoke(): Boolean = state.value is SydaTixScreen.Connecting.Default
}
