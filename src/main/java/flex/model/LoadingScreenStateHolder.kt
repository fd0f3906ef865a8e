/*
 * Model that exposes the loading-screen view-model flow taken from LoadingScreenDependencies, for
 * the presenter to collect.
 */
package flex.model

import com.zendeno.common.loadingscreen.LoadingScreenViewModel
import kotlinx.coroutines.flow.Flow
import app.loadingscreen.LoadingScreenDependencies

class LoadingScreenStateHolder(
    loadingScreenViewModelProvider: LoadingScreenDependencies,
) : LoadingScreenModel {
    /**
     * Fetched once at construction, so every collector shares this same Flow instance.
     */
    override val viewModelState: Flow<LoadingScreenViewModel> =
        loadingScreenViewModelProvider.getViewModelState()
}
