/*
 * Provides a singleton callback with no parameters that ignores every invocation, returning Unit.
 */
package com.zendeno.map.findpostnordlocations.ui

internal object MapBottomSheetEmptyCallback : () -> Unit {
    override fun invoke(): Unit = Unit
}
