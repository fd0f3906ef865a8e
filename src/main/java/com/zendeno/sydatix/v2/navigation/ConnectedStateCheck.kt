/*
 * Predicate that reads the shared screen state on each call and is true while it holds
 * SydaTixScreen.Connected or a subtype.
 */
package com.zendeno.sydatix.v2.navigation

import androidx.compose.runtime.MutableState

private class ConnectedStateCheck(
    private val state: MutableState<SydaTixScreen>,
) : () -> Boolean {
    override fun invoke(): Boolean = state.value is SydaTixScreen.Connected
}
