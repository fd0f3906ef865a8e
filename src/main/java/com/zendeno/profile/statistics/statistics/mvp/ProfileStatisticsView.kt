/*
 * Presenter callbacks: each loaded view model, and reaching the parcel limit.
 */
package com.zendeno.profile.statistics.statistics.mvp

import com.melsanor.apputils.common.mvp.PresenterView

interface ProfileStatisticsView : PresenterView {

    fun onViewModelLoaded(viewModel: ProfileStatisticsViewModel)
    fun maxParcelLimitReached()
}
