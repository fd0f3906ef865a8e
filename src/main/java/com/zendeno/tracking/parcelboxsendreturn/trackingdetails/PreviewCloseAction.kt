/*
 * A named no-op callback passed to the first preview's close action.
 */
package com.zendeno.tracking.parcelboxsendreturn.trackingdetails

internal object PreviewCloseAction : () -> Unit {
    override fun invoke() {
        // Does nothing.
    }
}
