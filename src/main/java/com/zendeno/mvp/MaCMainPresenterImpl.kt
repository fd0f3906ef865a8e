/*
 * Routes incoming deep links and push-notification extras for the main screen to model updates or
 * view actions. A link that arrives before the presenter is started is held in a single pending
 * slot and replayed in onStarted. handleDeeplink classifies each link with calcLinkType and
 * dispatches by type, calling itself again once a redirect has been resolved. Suspending work runs
 * in startedScope, and the flex and push flows show a progress dialog before their lookup and hide
 * it afterwards. Push-notification sync is requested on both start and stop.
 */
package com.zendeno.mvp

import android.net.Uri
import android.os.Bundle
import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import app.main.tabs.MainTab as Tab
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.param
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.common.utils.FlexLinkData
import com.zendeno.common.utils.LinkType
import com.zendeno.common.utils.NttLinkData
import com.zendeno.common.utils.calcLinkType
import com.zendeno.common.utils.getCustomsLinkData
import com.zendeno.common.utils.getFlexLinkData
import com.zendeno.common.utils.getNttLinkData
import com.zendeno.common.utils.getRedirectQueryParameter
import com.zendeno.common.utils.getTrackingLinkData
import com.zendeno.common.utils.getTrackingPortalData
import com.zendeno.common.utils.isCustomsLink
import com.zendeno.common.utils.isDevLink
import com.zendeno.common.utils.isDiagnosticsLink
import com.zendeno.common.utils.isFindJallevanLink
import com.zendeno.common.utils.isFindPostboxLink
import com.zendeno.common.utils.isFlexLink
import com.zendeno.common.utils.isIdLink
import com.zendeno.common.utils.isShipmentLinkWithoutPToken
import com.zendeno.common.utils.isShortCutLink
import com.zendeno.common.utils.isTrackingLink
import com.zendeno.common.utils.isTrackingPortalLink
import com.zendeno.common.utils.isUrlRedirectLink
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.common.data.TrackingSyncError
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ActivityScoped
class MaCMainPresenterImpl @Inject constructor(
    model: MaCMainModel,
) : BasePresenter<MaCMainView, MaCMainModel>(model), MaCMainPresenter {

    /**
     * Only one link is kept: a second link received before start overwrites the first.
     */
    private var pendingDeeplink: Uri? = null

    override fun onStarted() {
        super.onStarted()

        startedScope.launch {
            model.setupShortcuts()
        }

        model.syncPushNotifications()

        // The slot is cleared right after replay so the same link is not handled again on a later
        // start.
        pendingDeeplink?.let { handleDeeplink(it) }
        pendingDeeplink = null
    }

    /**
     * A link is accepted if any one predicate matches. LinkType.Other has no predicate here, but
     * handleDeeplink can still reach it through a resolved redirect.
     */
    override fun canHandleDeepLink(uri: Uri) = uri.run {
        isShipmentLinkWithoutPToken() ||
            isUrlRedirectLink() ||
            isIdLink() ||
            isTrackingPortalLink() ||
            isDevLink() ||
            isFlexLink() ||
            isTrackingLink() ||
            isDiagnosticsLink() ||
            isShortCutLink() ||
            isFindJallevanLink() ||
            isFindPostboxLink() ||
            isCustomsLink()
    }

    override fun onStopped() {
        super.onStopped()
        // Sync runs on stop as well as on start, so both transitions update push state.
        model.syncPushNotifications()
    }

    override fun handleDeeplink(uri: Uri) {
        when (uri.calcLinkType()) {
            LinkType.ShipmentWithoutPToken, LinkType.Id -> {
                // The tab switches before parsing, so if getNttLinkData returns null only the tab
                // changes.
                selectBottomTab(Tab.TRACKINGS)
                uri.getNttLinkData()?.also { nttLinkData ->
                    searchForParcelFromLink(nttLinkData)

                    // Each return@also leaves only this lambda, so the parcel search above still
                    // happens. Credentials are stored only when data, accessId and itemId are all
                    // present.
                    val data = uri.getQueryParameter("data")
                        ?: return@also
                    val accessId = uri.getQueryParameter("accessId")
                        ?: return@also
                    val itemId = nttLinkData.itemId
                        ?: return@also

                    startedScope.launch {
                        // The click is logged before the credentials are inserted, inside the same
                        // coroutine.
                        ZendeNoAnalytics.log(AnalyticsEvent.SydatixParcelLinkClicked) {
                            param("item_id", itemId)
                        }

                        model.insertSydatixCredentials(
                            data,
                            accessId,
                            ItemId(itemId),
                        )
                    }
                }
            }

            // Resolving the redirect needs a network round trip, so only that runs on IO; the
            // resolved link is handled back on the main thread.
            LinkType.Redirect -> startedScope.launch {
                val url = uri.getRedirectQueryParameter()
                    ?: run {
                        IllegalArgumentException("parsedUrl was null").log("Uri did not contained redirect parameter, uri=$uri")
                        return@launch
                    }
                // A null result from the model counts as a failure and is logged, and the link is
                // dropped.
                val redirectUrl = withContext(Dispatchers.IO) { model.getRedirectUrlFromUrl(url) }
                    ?: run {
                        IllegalArgumentException("redirectUrlFromHttpHeader was null").log("Failed to get redirect URI, expired? uri=$uri")
                        return@launch
                    }
                val redirectUri = Uri.parse(redirectUrl)
                // The resolved URL goes through the full dispatch again, so it may open externally
                // as Other or resolve another redirect.
                handleDeeplink(redirectUri)
            }

            LinkType.TrackingPortal -> {
                searchForParcelFromLink(uri.getTrackingPortalData())
            }
            LinkType.Dev -> model.enableDevMode()

            // Flex and tracking links both use the same flex flow path and differ only in how
            // their data is parsed.
            LinkType.Flex -> handleFlexLink(uri.getFlexLinkData())
            LinkType.Tracking -> handleFlexLink(uri.getTrackingLinkData())

            LinkType.Diagnostics -> view.showDiagnosticsDialog()

            LinkType.Customs -> view.openCustoms(uri.getCustomsLinkData())
            LinkType.FindJalleVan -> view.openFindJallevanLocations()
            LinkType.FindPostbox -> view.openFindPostboxLocations()
            // Every link type not listed above falls through to else and does nothing.
            LinkType.Other -> view.openUrlExternally(uri)
            else -> Unit
        }
    }

    override fun navigateToTrackingDetails(itemId: ItemId) {
        model.navigateToTrackingDetails(itemId)
    }

    private fun handleFlexLink(flexLinkData: FlexLinkData) {
        startedScope.launch {
            view.showProgressDialog()

            val openFlexFlowData = model.getOpenFlexFlowData(flexLinkData)
            // Flurry arguments are added only when shouldOpenFlexFlow is true. The view still
            // receives any non-null data, even when that flag is false.
            if (openFlexFlowData?.shouldOpenFlexFlow == true) {
                model.addFlexFlowFlurryArguments()
            }
            openFlexFlowData?.let { view.handleOpenFlexFlowData(it) }

            // This is reached whether or not data was found, so the dialog shown above is always
            // hidden once the lookup returns.
            view.hideProgressDialog()
        }
    }

    private fun searchForParcelFromLink(nttLinkData: NttLinkData) {
        // The input type is recorded before the view starts the search.
        model.addInputTypeToFlurryEvent()
        view.searchForParcelId(nttLinkData)
    }

    override fun onDeepLinkReceived(uri: Uri) {
        if (isStarted()) {
            handleDeeplink(uri)
        } else {
            pendingDeeplink = uri
        }
    }

    /**
     * A not-found event is logged in two cases: when the lookup fails with ShipmentNotFound, and
     * when it succeeds but returns no destination. Any other error is only logged.
     */
    override fun onPushReceived(extras: Bundle) {
        startedScope.launch {
            view.showProgressDialog()

            when (val either = model.pushDestinationSingle(extras)) {
                is Either.Error -> {
                    either.value.log("Failed to get push destination")
                    if (either.value is TrackingSyncError.ShipmentNotFound) {
                        ZendeNoAnalytics.log(AnalyticsEvent.TrackingPushNotFound) {
                            param("reason", "no_match")
                            // getString returns null when the extras have no "type" entry, so the
                            // param may be null.
                            param("type", extras.getString("type"))
                        }
                    }
                }

                is Either.Success -> {
                    val pushDestination = either.value
                    if (pushDestination != null) {
                        view.navigateToPushDestination(pushDestination)
                    } else {
                        ZendeNoAnalytics.log(AnalyticsEvent.TrackingPushNotFound) {
                            param("reason", "no_match")
                            param("type", extras.getString("type"))
                        }
                    }
                }
            }

            // Runs after both branches, so the progress dialog is hidden on failure too.
            view.hideProgressDialog()
        }
    }

    override fun scrollToFirstItemInShipment(shipmentId: ShipmentId) {
        model.scrollToFirstItemInShipment(shipmentId)
    }

    override fun selectBottomTab(tab: Tab) {
        model.setBottomTab(tab)
    }
}
