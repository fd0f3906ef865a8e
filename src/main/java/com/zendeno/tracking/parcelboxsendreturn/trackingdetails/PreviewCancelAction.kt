/*
 * A named no-op callback passed to the first preview's cancel action.
 */
package com.zendeno.tracking.parcelboxsendreturn.trackingdetails

internal object PreviewCancelAction : () -> Unit {
    override fun invoke() {
        // Does nothing.
    }
}
