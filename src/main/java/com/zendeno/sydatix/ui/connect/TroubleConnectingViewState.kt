/*
 * An immutable screen snapshot whose defaults mean nothing loaded, not connected.
 */
package com.zendeno.sydatix.ui.connect

data class TroubleConnectingViewState(
    val phoneNumber: String? = null,
    val sydaTixName: String? = null,
    val isConnected: Boolean = false
)
