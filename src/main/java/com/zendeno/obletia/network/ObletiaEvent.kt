package com.zendeno.obletia.network

/**
 * An access event reported to Obletia: the locker was unlocked, or the parcel was handed over.
 * Stored locally as PersistedObletiaAccessEventType, which has the same two cases.
 */
enum class ObletiaEvent {
    Unlock,
    HandoverDelivered,
    ;

    /** The value sent to the Obletia access API: the case name as it is. */
    val apiName: String get() = name
}
