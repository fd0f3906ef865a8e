/*
 * Provides a singleton no-argument supplier that returns the constant 1f on every call.
 */
package com.zendeno.map.findpostnordlocations.ui

internal object MapBottomSheetZoomDefaultLambda : () -> Float {
    override fun invoke(): Float = 1f
}
