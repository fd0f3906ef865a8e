/*
 * Adapts the fragment's cannot-share notice for JalleVanSendReturn to a callback that takes no
 * arguments.
 */
package com.zendeno.tracking.list

internal class TrackingListFragmentShowCannotShareJalleVanSendReturn(
        private val fragment: TrackingListFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.showCannotShareJalleVanSendReturn()
    }
}
