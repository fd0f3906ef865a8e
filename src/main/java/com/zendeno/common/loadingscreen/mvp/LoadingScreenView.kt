/*
 * View contract receiving each loading-screen view model the presenter collects from the model.
 */
package com.zendeno.common.loadingscreen.mvp

import com.melsanor.apputils.common.mvp.PresenterView
import com.zendeno.common.loadingscreen.LoadingScreenViewModel

interface LoadingScreenView : PresenterView {
    fun onViewModelLoaded(viewModel: LoadingScreenViewModel)
}
