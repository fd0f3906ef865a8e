/*
 * Once started, runs two coroutines in the started scope: one passes each emitted statistics state
 * to the view, and the other loads items.
 */
package app.feature2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import presenter.Presenter
import presenter.getStartedScope

internal class ProfileStatisticsPresenter(model: FeatureViewModel) :
    Presenter<FeatureViewModel, FeatureView>(model), FeatureViewMarker {
    override fun onStarted() {
        super.onStarted()
        getStartedScope().launch {
            model.observeState().collect(StatisticsStateCollector())
        }
        getStartedScope().launch {
            // This runs independently of the collector, so states may reach the view before or
            // after onStart, which is skipped when loadItems returns false.
            if (model.loadItems()) {
                view.onStart()
            }
        }
    }

    private inner class StatisticsStateCollector : FlowCollector<ProfileStatisticsViewModel> {
        override suspend fun emit(value: ProfileStatisticsViewModel) {
            view.setPresenter(value)
        }
    }
}
