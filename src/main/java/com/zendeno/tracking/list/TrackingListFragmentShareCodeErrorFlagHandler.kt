/*
 * Passes a Boolean error flag unchanged to the Boolean overload of the fragment's
 * showShareCodeError.
 */
package com.zendeno.tracking.list

internal class TrackingListFragmentShareCodeErrorFlagHandler(
    private val fragment: TrackingListFragment
) : Function1<Boolean, Unit> {
    override fun invoke(hasError: Boolean) {
        fragment.showShareCodeError(hasError)
    }

}
