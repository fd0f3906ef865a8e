/*
 * Holds the fixed catalogue of debug events as a top-level value. JvmName gives the Java-facing
 * class the name SydatixDebugViewModelKt.
 */
@file:JvmName("SydatixDebugViewModelKt")

package com.zendeno.sydatix.ui.debug

/**
 * Each key is a companion's name constant, not an event's own name. mapOf keeps insertion order,
 * so groups iterate as written. If two companions shared a name, only the last list would be kept.
 */
val sydaTixHardwareEventMap: Map<String, List<SydaTixHardwareEvent>> = mapOf(
    OnCompartmentStatusChanged.name to listOf(
        OnCompartmentStatusChanged.STATUS_COMPARTMENT_CLOSE,
        OnCompartmentStatusChanged.STATUS_COMPARTMENT_OPEN,
    ),
    OnConnectionStatusChanged.name to listOf(
        OnConnectionStatusChanged.STATUS_DEVICE_NOT_FOUND,
        OnConnectionStatusChanged.STATUS_DEVICE_CONNECTED,
        OnConnectionStatusChanged.STATUS_FAILED_AUTH_RESPONSE,
        OnConnectionStatusChanged.STATUS_DEVICE_DISCONNECTED
    ),
    OnInformativeEventReceive.name to listOf(
        OnInformativeEventReceive.INFORMATIVE_EVENT_REQUIRED_DEVICE_FOUND,
        OnInformativeEventReceive.INFORMATIVE_EVENT_SCANNING_STARTED,
    ),
    OnError.name to listOf(
        OnError.ERROR_BLUETOOTH_DISABLE,
        OnError.ERROR_PERMISSION_NOT_GRANTED,
        OnError.STATUS_DEVICE_NOT_FOUND
    )
)
