/*
 * Named exceptions for Sydatix SDK error codes, which reportSydatixSdkError builds in order to log
 * them.
 */
package com.zendeno.sydatix.manager

/**
 * Most cases are objects, so each is one shared instance whose stack trace is filled in once, when
 * it is first used.
 */
sealed class SydatixSdkThrowable(message: String) : Exception(message) {
    object BluetoothDisabled : SydatixSdkThrowable("Bluetooth disabled")
    object ConnectionPoolFull : SydatixSdkThrowable("Connection pool full")
    object ConnectionInProgress : SydatixSdkThrowable("Connection in progress")
    object DeviceNotFound : SydatixSdkThrowable("Device not found")
    /**
     * No code in reportSydatixSdkError produces DeviceMismatched.
     */
    object DeviceMismatched : SydatixSdkThrowable("Device mismatched")
    object DeviceOutOfRange : SydatixSdkThrowable("Device out of range")
    object FailedAuthResponse : SydatixSdkThrowable("Failed auth response")
    object FailedToSubscribe : SydatixSdkThrowable("Failed to subscribe")
    object InvalidObject : SydatixSdkThrowable("Invalid object")
    object PermissionNotGranted : SydatixSdkThrowable("Permission not granted")
    object RequestInProgress : SydatixSdkThrowable("Request in progress")
    /**
     * Keeps the unmatched code in the message, for example -2 gives "-2: Unknown error code".
     */
    class UnknownErrorCode(errorCode: Int) : SydatixSdkThrowable("$errorCode: Unknown error code")
}
