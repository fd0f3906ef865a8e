/*
 * Adapts a select-tracking view model's archive click into a no-argument function value: each call
 * goes straight to its onArchiveClicked.
 */
package com.zendeno.supportdk

import com.zendeno.tracking.selectitem.SelectTrackingViewModel

@Suppress("PrivatePropertyName", "ClassName", "ktlint:standard:class-naming")
private class ArchiveClickedRef(
    private val receiver: SelectTrackingViewModel,
) : () -> Unit {
    private fun onArchiveClicked() {
        receiver.onArchiveClicked()
    }

    override fun invoke() {
        onArchiveClicked()
    }
}
