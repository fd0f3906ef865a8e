/*
 * Turns a raw Sydatix SDK error code into a named SydatixSdkThrowable and logs it.
 */
package com.zendeno.sydatix.manager

import com.zendeno.common.errorreporting.log

fun reportSydatixSdkError(errorCode: Int) {
    // The listed codes map to fixed objects, and any other code, for example 42, is logged as
    // UnknownErrorCode(42), while -8 returns before anything is logged.
    val throwable = when (errorCode) {
        -1 -> SydatixSdkThrowable.InvalidObject
        -3 -> SydatixSdkThrowable.ConnectionPoolFull
        -4 -> SydatixSdkThrowable.BluetoothDisabled
        -14, -13 -> SydatixSdkThrowable.PermissionNotGranted
        -5 -> SydatixSdkThrowable.ConnectionInProgress
        -6 -> SydatixSdkThrowable.RequestInProgress
        -10 -> SydatixSdkThrowable.FailedToSubscribe
        -11 -> SydatixSdkThrowable.FailedAuthResponse
        -8 -> {
            // Not reported
            return
        }
        8 -> SydatixSdkThrowable.DeviceOutOfRange
        133 -> SydatixSdkThrowable.DeviceNotFound
        else -> SydatixSdkThrowable.UnknownErrorCode(errorCode)
    }
    throwable.log()
}
