/*
 * Supplies the statistics screen with a stream of display data and a suspending parcel-limit
 * check.
 */
package com.zendeno.profile.statistics.statistics.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import kotlinx.coroutines.flow.Flow

interface ProfileStatisticsModel : PresenterModel {
    val viewModel: Flow<ProfileStatisticsViewModel>
    suspend fun isMaxParcelLimitReached(): Boolean
}
