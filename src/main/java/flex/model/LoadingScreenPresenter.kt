/*
 * Once started, the presenter collects its model's loading-screen view-model flow and pushes each
 * value into the view through LoadingScreenStateCollector.
 */
package flex.model

import kotlinx.coroutines.launch
import presenter.Presenter
import presenter.getStartedScope

class LoadingScreenPresenter(
    model: LoadingScreenModel,
) : Presenter<LoadingScreenView, LoadingScreenModel>(model), FlexComponent {

    override fun onStarted() {
        super.onStarted()
        // collect suspends for as long as the flow keeps emitting, so it runs in its own coroutine
        // rather than blocking onStarted.
        getStartedScope().launch {
            model.viewModelState.collect(LoadingScreenStateCollector(this@LoadingScreenPresenter))
        }
    }
}
