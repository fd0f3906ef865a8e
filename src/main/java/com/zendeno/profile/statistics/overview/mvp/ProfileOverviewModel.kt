/*
 * Defines the data side of the overview presenter: a stream of screen state, bottom tab visibility
 * toggles, and suspend checks for the max parcel limit overlay.
 */
package com.zendeno.profile.statistics.overview.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import kotlinx.coroutines.flow.Flow

interface ProfileOverviewModel : PresenterModel {
    val viewModel: Flow<ProfileOverviewViewModel>
    fun showBottomNavigation()
    fun hideBottomNavigation()
    suspend fun hasSeenMaxParcelLimitOverlay(): Boolean
    suspend fun markMaxParcelLimitOverlayAsSeen()
    suspend fun isMaxParcelLimitReached(): Boolean
}
