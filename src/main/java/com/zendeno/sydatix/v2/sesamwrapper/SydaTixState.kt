/*
 * Closed set of locker session states. Only Disconnected carries data: flags recording whether
 * opening or connecting had happened before the disconnect.
 */
package com.zendeno.sydatix.v2.sesamwrapper

sealed class SydaTixState {
    data class Disconnected(
        val hasOpened: Boolean,
        val isOpening: Boolean,
        val hasConnected: Boolean,
    ) : SydaTixState()
    object Connecting : SydaTixState()
    object Connected : SydaTixState()
    object Opening : SydaTixState()
    object Open : SydaTixState()
    object Closed : SydaTixState()
    object Finished : SydaTixState()
}
