/*
 * The view contract driven by the empty-state presenter, covering the banner and in-app message
 * pair (either may be null) and pull-to-refresh text, progress and errors.
 */
package com.zendeno.tracking.emptystate.mvp

import com.melsanor.apputils.common.mvp.PresenterView
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.emptystate.TrackingEmptyStateBanner

interface TrackingEmptyStateView : PresenterView {
    fun setBanners(banner: TrackingEmptyStateBanner?, inAppMessage: InAppMessagingData?)

    fun setRefreshing(isRefreshing: Boolean)

    fun setRefreshText(refreshText: String)

    fun onRefreshError(error: TrackingSyncError)
}
