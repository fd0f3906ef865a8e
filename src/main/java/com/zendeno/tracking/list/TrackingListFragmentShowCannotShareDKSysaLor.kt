/*
 * Adapts the fragment's cannot-share notice for DKSysaLor to a callback that takes no arguments.
 */
package com.zendeno.tracking.list

internal class TrackingListFragmentShowCannotShareDKSysaLor(
        private val fragment: TrackingListFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.showCannotShareDKSysaLor()
    }
}
