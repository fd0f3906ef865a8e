package com.zendeno.tracking.emptystate.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.tracking.emptystate.TrackingEmptyStateBanner
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@FragmentScoped
internal class TrackingEmptyStatePresenterImpl @Inject constructor(
    model: TrackingEmptyStateModel
) : BasePresenter<TrackingEmptyStateView, TrackingEmptyStateModel>(model),
    TrackingEmptyStatePresenter {

    override fun onStarted() {
        super.onStarted()
        // Collection is tied to the started scope, so banner updates reach the view only while the
        // presenter is started.
        startedScope.launch {
            // Waits until both flows have emitted once, then sends every later change from either
            // one to the view as a pair.
            combine(model.bannerFlow, model.inAppMessageFlow) { banner, message ->
                banner to message
            }
                .collect { (banner, inAppMessage) ->
                    view.setBanners(banner, inAppMessage)
                }
        }
    }

    override fun navigateToTrackingDetails(itemId: String) {
        model.navigateToTrackingDetails(itemId)
    }

    override fun onBannerCloseClicked(banner: TrackingEmptyStateBanner) {
        startedScope.launch {
            when (banner) {
                is TrackingEmptyStateBanner.Profile -> model.markProfileBannerAsSeen()
            }
        }
    }

    override fun onInAppMessageDismissed(id: String) {
        startedScope.launch {
            model.onInAppMessageDismissed(id)
        }
    }

    override fun onPullToRefreshTriggered() {
        // Sets the text as soon as the pull starts; the refresh itself only runs once the pull
        // reaches the threshold.
        view.setRefreshText(model.refreshText)
    }

    override fun onPulledToThreshold() {
        startedScope.launch {
            when (val result = model.refreshShipments()) {
                is Either.Error -> {
                    // Logs the error before showing it, so the failure is recorded even if the
                    // view drops it.
                    result.value.log("Failed to refresh shipments in TrackingEmptyState")
                    view.onRefreshError(result.value)
                }
                is Either.Success -> Unit
            }
            // Runs after both outcomes, so the spinner is cleared on success as well as on
            // failure.
            view.setRefreshing(false)
        }
    }

    override fun scrollToFirstItemInShipment(shipmentId: String) {
        model.scrollToFirstItemInShipment(shipmentId)
    }
}
