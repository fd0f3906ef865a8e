/*
 * Backs a per-shipment notification settings screen. It reads the shipment id from saved state,
 * maps the repository's settings flow into TrackingNotificationState, and writes each toggle back
 * through the repository. The first emission is kept as a baseline item list, and later emissions
 * are compared with it to set itemsChanged. Global notification switching and job starting run in
 * applicationScope, so they can finish after this ViewModel is cleared.
 */
package com.zendeno.tracking.notifications

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.data.ShipmentId
import preferences.TrackingPreferences
import trackingcommon.TrackingCommonRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import notificationsettings.TrackingNotificationSettings
import notificationsettings.TrackingNotificationSettingsRepository
import jobs.JobStarter

class TrackingNotificationSettingsViewModel(
    private val applicationScope: CoroutineScope,
    savedStateHandle: SavedStateHandle,
    private val trackingPreferences: TrackingPreferences,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val trackingNotificationSettingsRepository: TrackingNotificationSettingsRepository,
    private val jobStarter: JobStarter,
) : ViewModel() {

    /**
     * The argument must be present; without "arg_shipment_id" construction throws.
     */
    private val shipmentId = ShipmentId(savedStateHandle.get<String>("arg_shipment_id")!!)

    /**
     * Null until the first settings emission; after that nothing shown here reassigns it.
     */
    private var items: List<TrackingNotificationState.Item>? = null

    /**
     * onEach runs before the map in mapToViewState for each emission, so on the first one the
     * baseline equals the new items and itemsChanged starts false.
     */
    val viewState = trackingNotificationSettingsRepository.observeSettings(shipmentId)
        .onEach { notificationSettings ->
            //Save the selection state on start. After a user interacts with the UI it's not going to be changed by the database.
            if (items == null) items = notificationSettings.mapToItems()
        }
        .mapToViewState()

    fun onItemChecked(type: NotificationType, checked: Boolean) {
        // No result is returned; the updated selection reaches the screen through the observed
        // settings flow.
        viewModelScope.launch {
            when (type) {
                NotificationType.AllUpdates -> trackingNotificationSettingsRepository.setAllUpdates(checked, shipmentId)
                NotificationType.ReadyForPickup -> trackingNotificationSettingsRepository.setReadyForPickup(checked, shipmentId)
                NotificationType.Delivered -> trackingNotificationSettingsRepository.setDelivered(checked, shipmentId)
            }
        }
    }

    fun turnOffNotifications() {
        trackingPreferences.setNotificationsEnabled(false)
    }

    /**
     * Enables global notifications only when this shipment is not overriding global settings.
     */
    fun overrideGlobalNotificationSettings() {
        // Check if we have overrideGlobalNotificationsSettings enabled. If yes, don't override the global settings.
        applicationScope.launch {
            val overrideGlobalNotificationSettings = trackingNotificationSettingsRepository.isOverridingGlobalSettings(shipmentId)
            if (overrideGlobalNotificationSettings.not()) {
                trackingPreferences.setNotificationsEnabled(true)
            }
        }
    }

    fun persistData() {
        applicationScope.launch { jobStarter.start() }
    }

    /**
     * Maps the stored notification settings to the screen state, comparing the items
     * with the selection saved on start.
     */
    private fun Flow<TrackingNotificationSettings>.mapToViewState() = map { notificationSettings ->

        val newItems = notificationSettings.mapToItems()
        // Becomes true once the current items differ from the baseline captured on the first
        // emission.
        val itemsChanged = items != newItems
        val pendingSendoutCount = notificationSettings.pendingSendoutCount

        TrackingNotificationState(
            notifyForAllUpdates = notificationSettings.allUpdates,
            itemsChanged = itemsChanged,
            showButtons = !notificationSettings.allUpdates && !notificationSettings.isCompleted,
            popupOnUpdate = trackingPreferences.shouldPopupOnUpdate(),
            pendingSendoutCount = pendingSendoutCount,
            items = newItems
        )
    }
}
