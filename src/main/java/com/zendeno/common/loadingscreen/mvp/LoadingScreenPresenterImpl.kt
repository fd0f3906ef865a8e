/*
 * Presenter that, once started, collects the model's view model flow and hands each emission to
 * the view.
 */
package com.zendeno.common.loadingscreen.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.common.loadingscreen.LoadingScreenScoped
import javax.inject.Inject
import kotlinx.coroutines.launch

@LoadingScreenScoped
class LoadingScreenPresenterImpl @Inject constructor(
    model: LoadingScreenModel
) : BasePresenter<LoadingScreenView, LoadingScreenModel>(model), LoadingScreenPresenter {

    override fun onStarted() {
        super.onStarted()

        // Runs in startedScope; collect suspends, so each emitted view model reaches the view in
        // order.
        startedScope.launch {
            model.viewModelFlow.collect {
                view.onViewModelLoaded(it)
            }
        }
    }
}
