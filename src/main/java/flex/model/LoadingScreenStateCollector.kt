/*
 * FlowCollector that passes every emitted loading-screen view model straight to its presenter's
 * view through setState, with no filtering.
 */
package flex.model

import com.zendeno.common.loadingscreen.LoadingScreenViewModel
import kotlinx.coroutines.flow.FlowCollector

class LoadingScreenStateCollector(
    private val presenter: LoadingScreenPresenter,
) : FlowCollector<LoadingScreenViewModel> {

    override suspend fun emit(value: LoadingScreenViewModel) {
        updateState(value)
    }

    /**
     * presenter.view is read again on each emission rather than cached.
     */
    private fun updateState(value: LoadingScreenViewModel) {
        presenter.view.setState(value)
    }
}
