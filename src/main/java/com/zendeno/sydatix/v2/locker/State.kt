/*
 * Locker states, declared in order from Connecting through Opening to Closed.
 */
package com.zendeno.sydatix.v2.locker

enum class State {
    Connecting,
    Connected,
    ReadyToOpen,
    Opening,
    Open,
    Closed,
}
