/*
 * Adapts the fragment's photo view opener to an ItemId callback and passes the id on unchanged.
 */
package com.zendeno.tracking.list

import com.zendeno.data.ItemId

internal class TrackingListFragmentOpenLukPhotoView(
    private val fragment: TrackingListFragment
) : Function1<ItemId, Unit> {
    override fun invoke(id: ItemId) {
        fragment.openLukPhotoView(id)
    }

}
