/*
 * Adapts the fragment's view state handler to a callback and passes each TrackingListViewState
 * unchanged to onViewStateChanged.
 */
package com.zendeno.tracking.list

import com.zendeno.tracking.list.data.TrackingListViewState

internal class TrackingListFragmentViewStateHandler(
    private val fragment: TrackingListFragment
) : Function1<TrackingListViewState, Unit> {
    override fun invoke(it: TrackingListViewState) {
        fragment.onViewStateChanged(it)
    }

}
