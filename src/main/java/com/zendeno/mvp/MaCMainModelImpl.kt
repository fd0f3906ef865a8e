/*
 * Implements the model by forwarding each call to an injected collaborator: the tab navigator,
 * push handler, link handler, shortcut helper, tracking list state holder, preferences or URL
 * shortener. The class keeps no state of its own. The two analytics setters write to static
 * properties, so their values outlive this activity-scoped instance. Only credential insertion
 * does more work: it parses a string, then switches to the IO dispatcher before writing to the
 * database.
 */
package com.zendeno.mvp

import android.content.Context
import android.os.Bundle
import com.zendeno.LinkHandler
import com.zendeno.PushHandler
import com.zendeno.Shortcuts
import app.main.tabs.MainTab as Tab
import com.zendeno.common.analytics.InputType
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.utils.FlexLinkData
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.flex.analytics.FlexAnalytics
import com.zendeno.flex.analytics.FlexEnterLocation
import com.zendeno.main.BottomTabNavigator
import com.zendeno.preferences.CommonPreferences
import com.zendeno.push.worker.PushNotificationSyncWorker
import com.zendeno.sybetra.api.asPersistedSydaTixCredentials
import com.zendeno.sybetra.api.getSydaTixCredentialsFromStringURLSafe
import com.zendeno.sybetra.persistence.SybeTraDbManager
import com.zendeno.tracking.common.repository.TrackingListStateHolder
import com.zendeno.tracking.repository.urlShortener.URLShortenerRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Activity-scoped, so everything injected within one activity component shares a single instance.
 */
@ActivityScoped
internal class MaCMainModelImpl @Inject constructor(
    private val trackingListStateHolder: TrackingListStateHolder,
    private val linkHandler: LinkHandler,
    private val commonPreferences: CommonPreferences,
    private val pushHandler: PushHandler,
    private val bottomTabNavigator: BottomTabNavigator,
    private val shortcuts: Shortcuts,
    internal val sybeTraDbManager: SybeTraDbManager,
    private val urlShortenerRepository: URLShortenerRepository,
    @ApplicationContext private val context: Context
) : MaCMainModel {

    override fun setBottomTab(tab: Tab) {
        // Writes the tab to the navigator's property; nothing here touches views directly.
        bottomTabNavigator.tab = tab
    }

    override suspend fun pushDestinationSingle(extras: Bundle) = pushHandler.getPushDestination(extras)

    override fun syncPushNotifications() {
        // Passes the injected application context, not an activity, to the worker's scheduling
        // call.
        PushNotificationSyncWorker.scheduleWorkRequest(context)
    }

    override suspend fun setupShortcuts() {
        shortcuts.setupDynamicShortcuts()
    }

    override fun scrollToFirstItemInShipment(shipmentId: ShipmentId) {
        trackingListStateHolder.scrollToFirstItemInShipment(shipmentId)
    }

    override fun navigateToTrackingDetails(itemId: ItemId) {
        trackingListStateHolder.openTrackingDetails(itemId)
    }

    override fun addFlexFlowFlurryArguments() {
        // Stores Link as the entry location on the static FlexAnalytics property, where it stays
        // until something overwrites it.
        FlexAnalytics.location = FlexEnterLocation.Link
    }

    override fun addInputTypeToFlurryEvent() {
        // Sets the shared tracking input type to Url in the same way, with no reset here.
        TrackingAnalytics.inputType = InputType.Url
    }

    override fun enableDevMode() {
        commonPreferences.devModeEnabled = true
    }

    override suspend fun getOpenFlexFlowData(flexLinkData: FlexLinkData) = linkHandler.getOpenFlexFlowData(flexLinkData)

    override suspend fun getRedirectUrlFromUrl(url: String) = urlShortenerRepository.getRedirectedUrlFromUrl(url)

    override suspend fun insertSydatixCredentials(credentialsData: String, accessId: String, itemId: ItemId) {
        // Parsing runs on the caller's dispatcher. If the string yields no credentials, the method
        // returns before any database work.
        val sydaTixCredentials = getSydaTixCredentialsFromStringURLSafe(credentialsData)
            ?: return
        // The conversion and the insert run on Dispatchers.IO, so the caller's thread is not
        // blocked during the write.
        withContext(Dispatchers.IO) {
            // The conversion takes the item id, the access id and a true flag. A null result means
            // nothing is stored.
            val challenges = sydaTixCredentials.locker.asPersistedSydaTixCredentials(itemId, accessId, true)
            if (challenges != null) {
                // Wraps the single result in a one-entry map keyed by the item id.
                sybeTraDbManager.insertSydaTixCredentials(mapOf(itemId to challenges))
            }
        }
    }
}
