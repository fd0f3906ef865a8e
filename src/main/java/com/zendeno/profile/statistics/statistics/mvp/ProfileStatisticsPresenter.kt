/*
 * Binds the statistics view type to the shared presenter contract.
 */
package com.zendeno.profile.statistics.statistics.mvp

import com.melsanor.apputils.common.mvp.Presenter

interface ProfileStatisticsPresenter : Presenter<ProfileStatisticsView>
