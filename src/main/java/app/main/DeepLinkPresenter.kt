/*
 * Routes incoming deep links and push-notification extras to view screens and model calls. openUri
 * holds a link in pendingUri until the presenter is started, and onStarted replays it through
 * handleUri. handleUri classifies each link with calcLinkType and runs one branch per link type.
 * Redirect links are resolved on the IO dispatcher and then fed back into handleUri. Asynchronous
 * work is launched in startedScope, and loadShipmentFromUri, fetchToken and saveState wrap their
 * model call between view.showSkip and view.showNext.
 */
package app.main

import com.zendeno.common.analytics.param
import app.analytics2.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import app.analytics2.putOptionalString
import android.net.Uri
import android.os.Bundle
import com.zendeno.common.utils.NttLinkData
import com.zendeno.data.ItemId
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.common.either.Either
import com.zendeno.common.utils.FlexLinkData
import com.zendeno.common.utils.LinkType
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
import com.zendeno.common.utils.isShareKeskoSpLink
import com.zendeno.common.utils.isShipmentLinkWithoutPToken
import com.zendeno.common.utils.isShortCutLink
import com.zendeno.common.utils.isTrackingLink
import com.zendeno.common.utils.isTrackingPortalLink
import com.zendeno.common.utils.isUrlRedirectLink
import app.dispatch.ApiResult
import app.errorreporting.ErrorUtils
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import app.main.tabs.MainTab

@ActivityScoped
class DeepLinkPresenter @Inject constructor(model: AccountView) :
    BasePresenter<OnboardingView, AccountView>(model), LoginView {

    // Link received before the presenter was started, handled on start
    private var pendingUri: Uri? = null

    /**
     * The settings load is launched without being awaited, so any pending link is handled before
     * loadSettings has necessarily finished.
     */
    override fun onStarted() {
        super.onStarted()
        startedScope.launch {
            model.loadSettings()
        }
        model.showLoading()
        // Clearing pendingUri after the replay means a link stored by openUri is handled exactly
        // once per start.
        pendingUri?.let { handleUri(it) }
        pendingUri = null
    }

    override fun onStopped() {
        super.onStopped()
        model.showLoading()
    }

    /**
     * Dispatches on the computed link type; any type without its own branch reaches the else arm
     * and is ignored.
     */
    fun handleUri(uri: Uri) {
        when (calcLinkType(uri)) {
            LinkType.Other -> view.openUri(uri)
            LinkType.Dev -> model.onRetry()
            LinkType.Tracking -> getTrackingLinkData(uri).let(::loadShipmentFromUri)
            // Each failure point reports an error and ends the coroutine without navigating. On
            // success the resolved URI is classified again from the top, so a redirect can end up
            // in any branch, including another Redirect.
            LinkType.Redirect -> {
                startedScope.launch {
                    val parsedUrl = uri.getRedirectQueryParameter()
                    if (parsedUrl == null) {
                        ErrorUtils.reportError(
                            throwable = IllegalArgumentException("parsedUrl was null"),
                            message = "Uri did not contained redirect parameter, uri=${uri}"
                        )
                        return@launch
                    }
                    // requestCode runs on Dispatchers.IO. A null result is treated as a failed or
                    // expired redirect lookup.
                    val redirectUrlFromHttpHeader = withContext(Dispatchers.IO) { model.requestCode(parsedUrl) }
                    if (redirectUrlFromHttpHeader == null) {
                        ErrorUtils.reportError(
                            throwable = IllegalArgumentException("redirectUrlFromHttpHeader was null"),
                            message = "Failed to get redirect URI, expired? uri=${uri}"
                        )
                        return@launch
                    }
                    val redirectUri = Uri.parse(redirectUrlFromHttpHeader)
                    handleUri(redirectUri)
                }
            }
            LinkType.Flex -> getFlexLinkData(uri).let(::loadShipmentFromUri)
            LinkType.Customs -> uri.getCustomsLinkData().let(view::showPrompt)
            LinkType.FindJalleVan -> view.showIntro()
            LinkType.FindPostbox -> view.showBack()
            LinkType.Diagnostics -> view.showDiagnostics()
            LinkType.TrackingPortal -> getTrackingPortalData(uri).let(::showLinkData)
            // These three link types share one path. The trackings tab is shown first, even when
            // getNttLinkData returns null, and that null return leaves handleUri entirely.
            LinkType.ShipmentWithoutPToken,
            LinkType.Id,
            LinkType.ShareKeskoSP -> run {
                showDialog(MainTab.TRACKINGS)
                val data = getNttLinkData(uri) ?: return
                showLinkData(data)

                // Analytics and submitForm run only when the data and accessId query parameters
                // are both present and the link data has an itemId.
                val dataQueryParameter = uri.getQueryParameter("data")
                if (dataQueryParameter != null) {
                    val accessIdQueryParameter = uri.getQueryParameter("accessId")
                    if (accessIdQueryParameter != null) {
                        data.itemId?.let { itemId ->
                            startedScope.launch {
                                ZendeNoAnalytics.log(AnalyticsEvent.SydatixParcelLinkClicked.eventName) {
                                    param("item_id", itemId)
                                }
                                // The longer of the two parameters is passed first
                                if (dataQueryParameter.length < accessIdQueryParameter.length) {
                                    model.submitForm(accessIdQueryParameter, dataQueryParameter, ItemId(itemId).id)
                                } else {
                                    model.submitForm(dataQueryParameter, accessIdQueryParameter, ItemId(itemId).id)
                                }
                            }
                        }
                    }
                }

                // Both service point parameters are required, and a missing one returns from
                // handleUri. Any submitForm coroutine launched above has already started by then
                // and is not affected.
                val servicePointAccessKey = uri.getQueryParameter("servicePointAccessKey") ?: return
                val servicePointAccessMethod = uri.getQueryParameter("servicePointAccessMethod") ?: return
                startedScope.launch {
                    // The event is logged even when itemId is null, but updateForm runs only with
                    // a non-null itemId.
                    ZendeNoAnalytics.log(AnalyticsEvent.TrackingKeskoSPParcelLinkClicked.eventName) {
                        param("item_id", data.itemId)
                    }
                    data.itemId?.let { itemId ->
                        model.updateForm(ItemId(itemId).id, servicePointAccessKey, servicePointAccessMethod)
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Shows the skip state, loads the destination, and calls showNext in every case. A null
     * destination shows no step, and hideLoading runs only when the destination asks for the flex
     * flow.
     */
    private fun loadShipmentFromUri(linkData: FlexLinkData) {
        startedScope.launch {
            view.showSkip()
            val destination = model.loadProfile(linkData)
            if (destination?.shouldOpenFlexFlow == true) {
                model.hideLoading()
            }
            destination?.let { view.showStep(it) }
            view.showNext()
        }
    }

    /**
     * Puts the model into its progress state before the view shows the tracking link data.
     */
    private fun showLinkData(data: NttLinkData) {
        model.showProgress()
        view.showLink(data)
    }

    /**
     * These three LoginView callbacks delegate directly to the model with the same arguments.
     */
    override fun showDialog(tab: MainTab) { model.showError(tab) }
    override fun showMessage(itemId: String) { model.showMessage(itemId) }
    override fun showTitle(shipmentId: String) { model.showTitle(shipmentId) }

    /**
     * Returns true if any one of the link predicates matches. Evaluation stops at the first match.
     */
    override fun canHandleUri(uri: Uri): Boolean =
        uri.isShareKeskoSpLink() ||
        uri.isShipmentLinkWithoutPToken() ||
        uri.isUrlRedirectLink() ||
        uri.isIdLink() ||
        uri.isTrackingPortalLink() ||
        uri.isDevLink() ||
        uri.isFlexLink() ||
        uri.isTrackingLink() ||
        uri.isDiagnosticsLink() ||
        uri.isShortCutLink() ||
        uri.isFindJallevanLink() ||
        uri.isFindPostboxLink() ||
        uri.isCustomsLink()

    /**
     * showNext is called before the result is inspected, so it runs for both outcomes. A Success
     * with a null value opens nothing.
     */
    override suspend fun fetchToken(url: String) {
        view.showSkip()
        val result = model.fetchToken(url)
        view.showNext()
        when (result) {
            is ApiResult.Failure -> ErrorUtils.reportError(result.error, "Failed to load fallback url")
            is ApiResult.Success -> result.value?.let { view.openLink(it) }
        }
    }

    /**
     * Before start, only the latest link is kept, because a second call overwrites pendingUri.
     */
    override fun openUri(uri: Uri) {
        if (isStarted) {
            handleUri(uri)
        } else {
            pendingUri = uri
        }
    }

    /**
     * Restores a destination from the push extras in startedScope. An Error is always reported,
     * and the not-found event is logged only for ShipmentNotFound. A Success with a null
     * destination logs the same not-found event with the same parameters.
     */
    override fun saveState(extras: Bundle) {
        startedScope.launch {
            view.showSkip()
            when (val result = model.restoreState(extras)) {
                is Either.Error -> {
                    ErrorUtils.reportError(result.value, "Failed to get push destination")
                    if (result.value is TrackingSyncError.ShipmentNotFound) {
                        ZendeNoAnalytics.log(AnalyticsEvent.TrackingPushNotFound.eventName) {
                            param("reason", "no_match")
                            // Bundle.getString returns null when the extras have no "type" entry,
                            // so the parameter may be null.
                            param("type", extras.getString("type"))
                        }
                    }
                }
                is Either.Success -> {
                    val destination = result.value
                    if (destination != null) {
                        view.showScreen(destination)
                    } else {
                        ZendeNoAnalytics.log(AnalyticsEvent.TrackingPushNotFound.eventName) {
                            param("reason", "no_match")
                            param("type", extras.getString("type"))
                        }
                    }
                }
            }
            // This runs after whichever branch was taken, so the skip state started above is
            // always followed by showNext.
            view.showNext()
        }
    }
}
