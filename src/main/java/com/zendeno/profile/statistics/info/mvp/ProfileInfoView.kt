/*
 * View contract the presenter calls with every ProfileInfoViewModel it collects.
 */
package com.zendeno.profile.statistics.info.mvp

import com.melsanor.apputils.common.mvp.PresenterView

interface ProfileInfoView : PresenterView {
    fun onViewModelLoaded(viewModel: ProfileInfoViewModel)
}
