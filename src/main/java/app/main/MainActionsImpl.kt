package app.main

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.analytics2.IdentifierType
import app.analytics2.TrackingAnalytics
import app.core.FlexLinkData
import app.di.TrackingLinkHandler
import app.dispatch.ApiResult
import app.main.tabs.MainTab
import app.navigation.TabEventBus
import app.sybetra.SybeTraRepository
import app.settings3.SettingsStore
import app.storage.ItemStorage
import app.tracking.state.TrackingCommonRepository
import app.tracking.state.TrackingViewModel
import app.tracking2.FlexAnalytics
import app.tracking2.TrackingView
import app.urlshortener.UrlShortenerRepository
import com.zendeno.AppShortcuts
import com.zendeno.TrackingPushHandler
import com.zendeno.data.ItemId
import com.zendeno.push.worker.PushNotificationSyncWorker
import com.zendeno.sybetra.api.parseInstructions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sybetra.toPersistedSydaTix

/**
 * Each override forwards to a single collaborator, so the interface method name alone does not
 * show the effect; read the body.
 */
class MainActionsImpl(
    private val trackingListStateHolder: TrackingViewModel,
    private val linkHandler: TrackingLinkHandler,
    private val commonPreferences: SettingsStore,
    private val pushHandler: TrackingPushHandler,
    private val bottomTabNavigator: TabEventBus,
    private val shortcuts: AppShortcuts,
    private val sybeTraDbManager: ItemStorage,
    private val sybeTraRepository: SybeTraRepository,
    private val urlShortenerRepository: UrlShortenerRepository,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val context: Context,
) : AccountView {

    override fun hideLoading() {
        FlexAnalytics.setCurrentLocation(TrackingView.Link)
    }

    override fun showMessage(itemId: String) {
        trackingListStateHolder.trackItem(itemId)
    }

    /**
     * Enqueues the push notification sync worker using the held context.
     */
    override fun showLoading() {
        PushNotificationSyncWorker.enqueue(context)
    }

    override fun showTitle(shipmentId: String) {
        trackingListStateHolder.trackShipment(shipmentId)
    }

    override suspend fun restoreState(bundle: Bundle) {
        return pushHandler.handleNotificationTap(bundle)
    }

    override suspend fun requestCode(url: String): Uri? {
        return urlShortenerRepository.resolveRedirect(url)
    }

    override suspend fun loadSettings() {
        shortcuts.publishShortcuts()
    }

    /**
     * Returns without writing when the payload does not parse; nothing is stored for unreadable
     * instructions.
     */
    override suspend fun submitForm(payload: String, boxName: String, itemId: String) {
        val credentials = payload.parseInstructions() ?: return
        // Parsing stays on the caller's dispatcher; only the conversion and the storage write move
        // to the IO dispatcher.
        withContext(Dispatchers.IO) {
            val box = credentials.locker.toPersistedSydaTix(itemId, boxName, true)
            // A null box skips the sync; otherwise exactly one entry, keyed by this itemId, is
            // passed to syncItems.
            box?.let { sybeTraDbManager.syncItems(mapOf(ItemId(itemId) to it)) }
        }
    }

    override suspend fun loadProfile(link: FlexLinkData): ApiResult<AppRoute?> {
        return linkHandler.resolveShipmentLink(link)
    }

    /**
     * Always enables crash reporting; nothing here turns it off again.
     */
    override fun onRetry() {
        commonPreferences.setCrashReportingEnabled(true)
    }

    override fun showError(tab: MainTab) {
        bottomTabNavigator.emitTab(tab)
    }

    override fun showProgress() {
        // Records the input type as Url unconditionally, whatever input triggered the call.
        TrackingAnalytics.setInputType(IdentifierType.Url)
    }

    /**
     * Narrows the nullable link to a non-null Uri; a Success without a value throws
     * IllegalStateException instead of returning an Error.
     */
    override suspend fun fetchToken(trackingId: String): ApiResult<Uri> {
        return when (val result = trackingCommonRepository.getTrackingLink(trackingId)) {
            is ApiResult.Error -> result
            // A successful result must carry a link
            is ApiResult.Success -> ApiResult.Success(requireNotNull(result.value))
        }
    }

    override suspend fun updateForm(type: String, code: String, data: String) {
        sybeTraRepository.saveInstructions(type, code, data)
    }

}
