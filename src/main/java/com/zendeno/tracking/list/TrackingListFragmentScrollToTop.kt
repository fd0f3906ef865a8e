/*
 * Adapts the fragment's scroll-to-top action to a callback that takes no arguments.
 */
package com.zendeno.tracking.list

internal class TrackingListFragmentScrollToTop(
        private val fragment: TrackingListFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.scrollToTop()
    }

}
