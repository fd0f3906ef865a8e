/*
 * Supplies a no-argument function object whose invocation does nothing and returns Unit.
 */
package com.zendeno.map.findpostnordlocations.ui

internal object MapBottomSheetEmptyAction : () -> Unit {
    override fun invoke(): Unit = Unit
}
