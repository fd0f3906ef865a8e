/*
 * Implements AccountView by handing each call to one injected collaborator or to a static
 * analytics object: tracking-list state, link handling, preferences, push, tab navigation,
 * shortcuts, locker credential storage, URL shortening and the tracking repository. It keeps no
 * state of its own. Raw string ids are wrapped as ItemId or ShipmentId before being passed on.
 * Only fetchToken reshapes a result, turning the repository's Either into an ApiResult.
 */
package app.main

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.zendeno.common.analytics.InputType as IdentifierType
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.utils.FlexLinkData
import com.zendeno.LinkHandler
import app.dispatch.ApiResult
import app.main.tabs.MainTab
import com.zendeno.main.BottomTabNavigator as TabEventBus
import com.zendeno.sybetra.repository.SybeTraRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.sybetra.persistence.SybeTraDbManager
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.common.either.Either
import com.zendeno.tracking.common.repository.TrackingListStateHolder
import app.tracking2.FlexAnalytics
import app.tracking2.TrackingView
import com.zendeno.tracking.repository.urlShortener.URLShortenerRepository
import com.zendeno.Shortcuts
import com.zendeno.TrackingDestination
import com.zendeno.data.ShipmentId
import app.di.OpenFlexFlowData
import com.zendeno.PushHandler
import com.zendeno.tracking.common.data.TrackingSyncError
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import com.zendeno.data.ItemId
import com.zendeno.push.worker.PushNotificationSyncWorker
import com.zendeno.sybetra.api.parseInstructions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.zendeno.sybetra.api.asPersistedSydaTixCredentials

class MainActionsImpl @Inject constructor(
    private val trackingListStateHolder: TrackingListStateHolder,
    private val linkHandler: LinkHandler,
    private val commonPreferences: CommonPreferences,
    private val pushHandler: PushHandler,
    private val bottomTabNavigator: TabEventBus,
    private val shortcuts: Shortcuts,
    private val sybeTraDbManager: SybeTraDbManager,
    private val sybeTraRepository: SybeTraRepository,
    private val urlShortenerRepository: URLShortenerRepository,
    private val trackingCommonRepository: TrackingCommonRepository,
    @ApplicationContext private val context: Context,
) : AccountView {

    /**
     * Only records the link view as the current analytics location; no loading state is touched.
     */
    override fun hideLoading() {
        FlexAnalytics.setCurrentLocation(TrackingView.Link)
    }

    /**
     * The raw string is wrapped as an ItemId, and the list holder opens that item's details.
     */
    override fun showMessage(itemId: String) {
        trackingListStateHolder.openTrackingDetails(ItemId(itemId))
    }

    /**
     * Enqueues the push sync worker through the injected application context.
     */
    override fun showLoading() {
        PushNotificationSyncWorker.enqueue(context)
    }

    /**
     * The string is wrapped as a ShipmentId so the list can scroll to that shipment's first item.
     */
    override fun showTitle(shipmentId: String) {
        trackingListStateHolder.scrollToFirstItemInShipment(ShipmentId(shipmentId))
    }

    /**
     * Bundle decoding is left to pushHandler, and a success may still carry a null destination.
     */
    override suspend fun restoreState(bundle: Bundle): Either<TrackingSyncError, TrackingDestination?> {
        return pushHandler.getPushDestination(bundle)
    }

    /**
     * Returns whatever redirect target the repository resolves for url, which may be null.
     */
    override suspend fun requestCode(url: String): String? {
        return urlShortenerRepository.getRedirectedUrlFromUrl(url)
    }

    override suspend fun loadSettings() {
        shortcuts.setupDynamicShortcuts()
    }

    override suspend fun submitForm(payload: String, boxName: String, itemId: String) {
        // Any exception thrown while parsing the payload is swallowed here and the method returns
        // without storing anything.
        val credentials = runCatching { parseInstructions(payload) }.getOrNull() ?: return
        // The credential conversion and the database insert both run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            val box = credentials.locker.asPersistedSydaTixCredentials(itemId, boxName, true)
            // If the conversion yields null, nothing is inserted; otherwise one entry keyed by
            // this item's ItemId is stored.
            box?.let { sybeTraDbManager.insertSydaTixCredentials(mapOf(ItemId(itemId) to it)) }
        }
    }

    override suspend fun loadProfile(link: FlexLinkData): OpenFlexFlowData? {
        return linkHandler.getOpenFlexFlowData(link)
    }

    /**
     * Always enables dev mode; nothing here turns it off again.
     */
    override fun onRetry() {
        commonPreferences.devModeEnabled = true
    }

    /**
     * Switches the bottom navigation to the given tab.
     */
    override fun showError(tab: MainTab) {
        bottomTabNavigator.setTab(tab)
    }

    override fun showProgress() {
        // Sets a global analytics field, so every later tracking event sees Url as the input type
        // until something changes it.
        TrackingAnalytics.inputType = IdentifierType.Url
    }

    override suspend fun fetchToken(trackingId: String): ApiResult<Uri> {
        // An error value is passed through unchanged as Failure; a success holding null makes
        // requireNotNull throw IllegalArgumentException instead of returning.
        return when (val result = trackingCommonRepository.getFlexFallbackUrlForShipmentId(ShipmentId(trackingId))) {
            is Either.Error -> ApiResult.Failure(result.value)
            // A successful result must carry a link
            is Either.Success -> ApiResult.Success(requireNotNull(result.value))
        }
    }

    override suspend fun updateForm(type: String, code: String, data: String) {
        // The three strings are passed to the repository unchanged.
        sybeTraRepository.saveInstructions(type, code, data)
    }

}
