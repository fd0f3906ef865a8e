/*
 * A named no-op callback passed to the no-extension preview's extend action.
 */
package com.zendeno.tracking.parcelboxsendreturn.trackingdetails

internal object NoExtensionPreviewExtendAction : () -> Unit {
    override fun invoke() {
        // Does nothing.
    }
}
