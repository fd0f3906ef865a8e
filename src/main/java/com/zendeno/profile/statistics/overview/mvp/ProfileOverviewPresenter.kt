/*
 * Presenter contract for the overview view: handles the more-statistics click and toggles bottom
 * navigation.
 */
package com.zendeno.profile.statistics.overview.mvp

import com.melsanor.apputils.common.mvp.Presenter

interface ProfileOverviewPresenter : Presenter<ProfileOverviewView> {
    fun onMoreStatisticsClicked()
    fun showBottomNavigation()
    fun hideBottomNavigation()
}
