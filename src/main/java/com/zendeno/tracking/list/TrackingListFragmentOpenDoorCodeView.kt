/*
 * Adapts the fragment's door code opener to an ItemId callback and passes the id on unchanged.
 */
package com.zendeno.tracking.list

import com.zendeno.data.ItemId

internal class TrackingListFragmentOpenDoorCodeView(
    private val fragment: TrackingListFragment
) : Function1<ItemId, Unit> {
    override fun invoke(id: ItemId) {
        fragment.openDoorCodeView(id)
    }

}
