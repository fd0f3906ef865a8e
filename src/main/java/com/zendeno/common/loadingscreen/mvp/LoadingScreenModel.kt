/*
 * Model contract exposing the loading screen's view models as a flow for the presenter.
 */
package com.zendeno.common.loadingscreen.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.common.loadingscreen.LoadingScreenViewModel
import kotlinx.coroutines.flow.Flow

interface LoadingScreenModel : PresenterModel {
    val viewModelFlow: Flow<LoadingScreenViewModel>
}
