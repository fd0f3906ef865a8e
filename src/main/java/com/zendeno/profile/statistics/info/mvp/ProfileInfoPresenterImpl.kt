/*
 * Connects the model's flow to the view by collecting it once the presenter is started and handing
 * each value to the view.
 */
package com.zendeno.profile.statistics.info.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.launch

@FragmentScoped
class ProfileInfoPresenterImpl @Inject constructor(
    model: ProfileInfoModel,
) : BasePresenter<ProfileInfoView, ProfileInfoModel>(model), ProfileInfoPresenter {

    override fun onStarted() {
        super.onStarted()

        // A new collection is launched in startedScope on every onStarted. Each emitted view model
        // goes straight to view.onViewModelLoaded.
        startedScope.launch {
            model.viewModel.collect { viewModel: ProfileInfoViewModel ->
                view.onViewModelLoaded(viewModel)
            }
        }
    }
}
