/*
 * Passes each emitted view model to the presenter's view, reading that view again on every
 * emission.
 */
package com.zendeno.profile.statistics.overview.mvp

import kotlinx.coroutines.flow.FlowCollector

class ViewModelCollector(
    private val presenter: ProfileOverviewPresenterImpl
) : FlowCollector<ProfileOverviewViewModel> {
    override suspend fun emit(value: ProfileOverviewViewModel) {
        presenter.view.onViewModelLoaded(value)
    }
}
