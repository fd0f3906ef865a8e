/*
 * Screen contract: it receives each loaded view model and opens the max parcel limit overlay with
 * pickup figures.
 */
package com.zendeno.profile.statistics.overview.mvp

import com.melsanor.apputils.common.mvp.PresenterView

interface ProfileOverviewView : PresenterView {
    fun onViewModelLoaded(viewModel: ProfileOverviewViewModel)
    fun openMaxParcelLimitOverlay(averagePickupTime: Int, totalWeightOfPickedUpItems: Double)
}
