/*
 * Adapts the fragment's pickup code opener to an ItemId callback and passes the id on unchanged.
 */
package com.zendeno.tracking.list

import com.zendeno.data.ItemId

internal class TrackingListFragmentOpenPickupCodeView(
    private val fragment: TrackingListFragment
) : Function1<ItemId, Unit> {
    override fun invoke(id: ItemId) {
        fragment.openPickupCodeView(id)
    }

}
