/*
 * Hands a step-up click to the view model along with a callback, backed by the fragment, that it
 * can use to open step-up identification.
 */
package com.zendeno.tracking.list

import com.zendeno.data.ItemId
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType

internal fun TrackingListFragment.stepUpClicked(type: ShareInfoType, itemId: ItemId) {
    viewModel.onStepUpClicked(type, itemId, TrackingListFragmentOpenStepUpIdentify(this))
}
