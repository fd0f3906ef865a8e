/*
 * A named no-op callback passed to the first preview's extend action.
 */
package com.zendeno.tracking.parcelboxsendreturn.trackingdetails

internal object PreviewExtendAction : () -> Unit {
    override fun invoke() {
        // Does nothing.
    }
}
