/*
 * Exposes the screen's data as a flow of ProfileInfoViewModel values that the presenter collects.
 */
package com.zendeno.profile.statistics.info.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import kotlinx.coroutines.flow.Flow

interface ProfileInfoModel : PresenterModel {
    val viewModel: Flow<ProfileInfoViewModel>
}
