/*
 * Sends a ShareCodeError to the ShareCodeError overload of showShareCodeError, while
 * TrackingListFragmentShareCodeErrorFlagHandler reaches the Boolean overload.
 */
package com.zendeno.tracking.list

import com.zendeno.tracking.common.data.ShareCodeError

internal class TrackingListFragmentShareCodeErrorHandler(
    private val fragment: TrackingListFragment
) : Function1<ShareCodeError, Unit> {
    override fun invoke(error: ShareCodeError) {
        fragment.showShareCodeError(error)
    }

}
