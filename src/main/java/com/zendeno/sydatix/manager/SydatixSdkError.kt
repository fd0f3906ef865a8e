/*
 * Failures of the Sydatix SDK flow, thrown as exceptions; FlowError carries the hardware flag and
 * code that toObletiaDeviation branches on.
 */
package com.zendeno.sydatix.manager

sealed class SydatixSdkError(message: String) : Exception(message) {
    data class FlowError(val isHardwareError: Boolean, val errorCode: Int) : SydatixSdkError("Hardware error: $isHardwareError, errorCode: $errorCode")
    object OpenTimeout : SydatixSdkError("Timeout while open")
    object ForcedShutError : SydatixSdkError("Door forced shut")
}
