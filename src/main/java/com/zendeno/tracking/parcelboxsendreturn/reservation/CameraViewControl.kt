/*
 * Lets callers switch the camera torch on or off.
 */
package com.zendeno.tracking.parcelboxsendreturn.reservation

internal interface CameraViewControl {
    fun enableTorch(enabled: Boolean)
}
