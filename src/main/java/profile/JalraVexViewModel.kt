/*
 * Presenter that, once started, collects the provider's profile flow and passes each
 * ProfileInfoViewModel to the view's showProfileInfo.
 */
package profile

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import presenter.Presenter
import presenter.startedScope

class JalraVexViewModel(model: ProfileViewModelProvider) : Presenter<ProfileViewModelProvider, ProfileScreen>(model), ProfilePresenter {
    override fun onStarted() {
        super.onStarted()

        // collect suspends for as long as the flow keeps emitting, so it is launched in
        // startedScope rather than run inline in onStarted.
        startedScope.launch {
            model.profileStore.collect(ShipmentInfoCollector(this@JalraVexViewModel))
        }
    }

    private class ShipmentInfoCollector(
        private val viewModel: JalraVexViewModel
    ) : FlowCollector<ProfileInfoViewModel> {
        override suspend fun emit(value: ProfileInfoViewModel) {
            this@ShipmentInfoCollector.setShipmentInfo(value)
        }

        suspend fun setShipmentInfo(info: ProfileInfoViewModel) {
            viewModel.view.showProfileInfo(info)
        }
    }
}
