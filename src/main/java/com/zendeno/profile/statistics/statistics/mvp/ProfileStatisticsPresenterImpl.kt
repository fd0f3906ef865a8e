/*
 * When the screen starts, launches two independent coroutines in the started scope. One forwards
 * each emitted view model to the view; the other tells the view when the parcel limit is reached.
 */
package com.zendeno.profile.statistics.statistics.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@FragmentScoped
class ProfileStatisticsPresenterImpl @Inject constructor(
    model: ProfileStatisticsModel
) : ProfileStatisticsPresenter, BasePresenter<ProfileStatisticsView, ProfileStatisticsModel>(model) {

    override fun onStarted() {
        super.onStarted()
        // collect suspends until the flow completes, so it needs its own coroutine.
        startedScope.launch {
            model.viewModel.collect(ViewModelCollector())
        }

        startedScope.launch {
            // Runs separately so this one-shot check does not wait behind the collection above;
            // false does nothing.
            if (model.isMaxParcelLimitReached()) {
                view.maxParcelLimitReached()
            }
        }
    }

    private inner class ViewModelCollector : FlowCollector<ProfileStatisticsViewModel> {
        override suspend fun emit(value: ProfileStatisticsViewModel) {
            collectViewModel(value)
        }

        private fun collectViewModel(value: ProfileStatisticsViewModel) {
            view.onViewModelLoaded(value)
        }
    }
}
