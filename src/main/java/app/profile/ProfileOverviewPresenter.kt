/*
 * Drives the profile overview. While started, it streams every state from the model into the view
 * and logs the screen under a logged-in or logged-out origin; on each resume it shows the bottom
 * tab. observeOverview sends statistics analytics from the first state. Unless the overlay
 * preference is already set, it also pushes progress values for a large statistics set and then
 * sets the empty-state flag.
 */
package app.profile

import account.EncryptedPreferencesRepository
import app.analytics2.AnalyticsScreen
import app.analytics2.ProfileAnalytics
import app.analytics2.logScreenOrigin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import presenter.Presenter
import presenter.getStartedScope

class ProfileOverviewPresenter(
    model: JalraVexView,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
) : Presenter<JalraVexView, JalraVexFlowView>(model),
    JalraVexPresenter {

    override fun onResumed() {
        super.onResumed()
        showBottomTab()
    }

    override fun onStarted() {
        super.onStarted()
        // Runs until the started scope ends; each state passes through ProfileOverviewStateSink to
        // view.setCallback.
        getStartedScope().launch {
            // State
            model.stateFlow
                .collect(ProfileOverviewStateSink())
        }

        getStartedScope().launch {
            if (encryptedPreferencesRepository.isLoggedIn()) {
                logScreenOrigin(AnalyticsScreen.ProfileOverviewLoggedIn)
            } else {
                logScreenOrigin(AnalyticsScreen.ProfileOverviewLoggedOut)
            }
        }
    }

    override fun hideBottomTab() {
        model.hideBottomTab()
    }

    override fun showBottomTab() {
        model.showBottomTab()
    }

    override fun observeOverview() {
        getStartedScope().launch {
            // first() stops after one state, so analytics fire once per call, using a snapshot
            // taken at that moment.
            val stateView = model.stateFlow.first()
            stateView.run {
                ProfileAnalytics.trackStatistics(
                    numberOfReceiving = numberOfReceiving,
                    numberOfSent = numberOfSent,
                    averagePickupTime = averagePickupTime,
                    totalWeightOfPickedUpItems = totalWeightOfPickedUpItems.toInt(),
                    deliveriesToServicePoints = deliveriesToServicePoints,
                    deliveriesToHome = deliveriesToHome,
                    deliveriesToMailbox = deliveriesToMailbox,
                    allDeliveries = allDeliveries,
                )
            }
        }

        getStartedScope().launch {
            if (model.loadPreferences()) {
                return@launch // flag already set, nothing more to do
            }
            if (model.loadData()) {
                // Each first() call starts its own collection of the statistics stream and builds
                // its own state.
                view.updateProgress(
                    model.stateFlow.first().averagePickupTime,
                    model.stateFlow.first().totalWeightOfPickedUpItems,
                )
                // Runs only after updateProgress returns, and only when both checks above allowed
                // it.
                model.resetPreferences()
            }
        }
    }

    inner class ProfileOverviewStateSink : FlowCollector<ProfileOverviewViewModel> {
        override suspend fun emit(value: ProfileOverviewViewModel) {
            renderState(value)
        }

        suspend fun renderState(viewModel: ProfileOverviewViewModel) {
            view.setCallback(viewModel)
        }
    }
}
