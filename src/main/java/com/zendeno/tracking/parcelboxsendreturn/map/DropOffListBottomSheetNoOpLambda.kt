/*
 * A shared no-argument callback that ignores every call, used as a placeholder handler.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

internal object DropOffListBottomSheetNoOpLambda : () -> Unit {
    override fun invoke() {
    }
}
