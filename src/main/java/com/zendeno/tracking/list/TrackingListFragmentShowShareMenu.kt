/*
 * Adapts the fragment's share menu to a String callback and passes the share code on unchanged.
 */
package com.zendeno.tracking.list

internal class TrackingListFragmentShowShareMenu(
    private val fragment: TrackingListFragment
) : Function1<String, Unit> {
    override fun invoke(shareCode: String) {
        fragment.showShareMenu(shareCode)
    }

}
