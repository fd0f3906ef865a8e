/*
 * A named no-op callback passed to the no-extension preview's cancel action.
 */
package com.zendeno.tracking.parcelboxsendreturn.trackingdetails

internal object NoExtensionPreviewCancelAction : () -> Unit {
    override fun invoke() {
        // Does nothing.
    }
}
