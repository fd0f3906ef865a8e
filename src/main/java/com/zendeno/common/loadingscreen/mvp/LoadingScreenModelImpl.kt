/*
 * Model that hands the provider's view model flow straight to the presenter without transforming
 * it.
 */
package com.zendeno.common.loadingscreen.mvp

import com.zendeno.common.loadingscreen.LoadingScreenScoped
import com.zendeno.common.loadingscreen.LoadingScreenViewModel
import com.zendeno.common.loadingscreen.LoadingScreenViewModelProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@LoadingScreenScoped
class LoadingScreenModelImpl @Inject constructor(
    loadingScreenViewModelProvider: LoadingScreenViewModelProvider
) : LoadingScreenModel {

    /**
     * Captured once at construction, so collectors subscribe to the provider's flow itself.
     */
    override val viewModelFlow: Flow<LoadingScreenViewModel> = loadingScreenViewModelProvider.loadingScreenViewModelFlow
}
