/*
 * Runs the view model's photo check with an opener backed by the fragment, and clears the on-login
 * candidate only after that suspending call returns.
 */
package com.zendeno.tracking.list

internal suspend fun TrackingListFragment.evaluateLukPhoto() {
    viewModel.evaluateAndOpenPhotoView(TrackingListFragmentOpenLukPhotoView(this))
    viewModel.lukPhotoItemOpenOnLoginCandidate = null
}
