/*
 * Presents the tracking empty state by keeping the view's banners in sync with the model and
 * forwarding user actions to the model. When the presenter starts, it combines the model's banner
 * and in-app message flows inside startedScope and pushes each latest pair to the view. Suspending
 * model calls are launched in the same scope. Pull-to-refresh runs in two steps: reaching the
 * threshold sets the label text, and triggering the refresh asks the model to refresh shipments,
 * then stops the refresh indicator.
 */
package com.zendeno.tracking.emptystate.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.data.InAppMessageId
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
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
        startedScope.launch {
            // combine emits nothing until both flows have emitted once, then emits on each new
            // value from either flow, paired with the other flow's latest value.
            combine(model.bannerFlow, model.inAppMessageFlow) { banner, message ->
                banner to message
            }
                .collect { (banner, inAppMessage) ->
                    view.setBanners(banner, inAppMessage)
                }
        }
    }

    override fun navigateToTrackingDetails(itemId: ItemId) {
        model.navigateToTrackingDetails(itemId)
    }

    override fun onBannerCloseClicked(banner: TrackingEmptyStateBanner) {
        startedScope.launch {
            // Only the Profile banner type is handled here; closing it marks the profile banner as
            // seen.
            when (banner) {
                is TrackingEmptyStateBanner.Profile -> model.markProfileBannerAsSeen()
            }
        }
    }

    override fun onInAppMessageDismissed(id: InAppMessageId) {
        startedScope.launch {
            model.onInAppMessageDismissed(id)
        }
    }

    override fun onPulledToThreshold() {
        // Sets the text when the pull reaches the threshold (the fragment then reveals the label);
        // the refresh itself runs when the pull is released.
        view.setRefreshText(model.refreshText)
    }

    override fun onPullToRefreshTriggered() {
        startedScope.launch {
            when (val result = model.refreshShipments()) {
                is Either.Error -> {
                    result.value.log("Failed to refresh shipments in TrackingEmptyState")
                    view.onRefreshError(result.value)
                }
                is Either.Success -> Unit
            }
            // This runs after both the success and the error branch, so the refresh indicator is
            // cleared whatever the outcome.
            view.setRefreshing(false)
        }
    }

    override fun scrollToFirstItemInShipment(shipmentId: ShipmentId) {
        model.scrollToFirstItemInShipment(shipmentId)
    }
}
