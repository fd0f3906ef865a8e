/*
 * Two-valued tracking direction, where reverse swaps Incoming and Outgoing.
 */
package com.zendeno

enum class TrackingDirection {
    Incoming, Outgoing;

    fun reverse(): TrackingDirection {
        return if (this == Incoming) {
            Outgoing
        } else {
            Incoming
        }
    }
}
