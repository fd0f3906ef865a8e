/*
 * A named no-op callback passed to the no-extension preview's close action.
 */
package com.zendeno.tracking.parcelboxsendreturn.trackingdetails

internal object NoExtensionPreviewCloseAction : () -> Unit {
    override fun invoke() {
        // Does nothing.
    }
}
