/*
 * Shows and edits the user's global notification settings, grouped as Incoming, Outgoing and
 * Other, and reports which types changed. Stored preferences come from PreferencesRepository. At
 * construction the class snapshots the first stored values, maps each later emission into
 * settingsState, and pushes the values to PreferencesSync. toggleNotification writes one change
 * back and, for NewsAndOffers, updates the topic subscription and logs the choice.
 * syncNewGlobalNotificationSettings compares the current values with the opening snapshot and
 * sends the changed types to NotificationRepository.
 */
package com.zendeno.profile.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cs.NotificationGroup
import cs.NotificationSettings
import cs.NotificationSettings.Group
import cs.NotificationType
import cs.toggle
import ds.NotificationRepository
import e80.Logger
import hg.TopicManager
import ik.FeatureToggleRepository
import jg.AnalyticsEvent
import jg.AnalyticsTracker
import jg.PreferencesSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import xg.JalleVanPreferences
import xg.PreferencesRepository

public class GlobalNotificationSettingsViewModel(
    private val applicationScope: CoroutineScope,
    private val preferencesRepository: PreferencesRepository,
    private val repository: NotificationRepository,
    private val featureToggleRepository: FeatureToggleRepository,
    private val topicManager: TopicManager,
) : ViewModel() {

    public val settingsState: StateFlow<NotificationSettings>
    /**
     * Baseline for the diff in syncNewGlobalNotificationSettings. It holds only the first value
     * seen, so later edits never move it.
     */
    private val originalNotificationSettings: Flow<JalleVanPreferences.Values>

    init {
        // Eager sharing with replay 1 reads the preferences once, as soon as the ViewModel is
        // built, and keeps that value for any later collector.
        originalNotificationSettings = flow { emit(preferencesRepository.getPreferences().first().toValues()) }.shareIn(viewModelScope, started = SharingStarted.Eagerly, replay = 1)

        // A new NotificationSettings is built on every preferences emission, so a toggle shows up
        // in the UI through this flow alone.
        settingsState = preferencesRepository.getPreferences()
            .map { prefs -> prefs.toValues() }
            .map { prefsValues ->
                val incomingGroup = Group(
                    NotificationGroup.Incoming,
                    listOf(
                        Group.Item(NotificationType.ParcelAdded, prefsValues.incoming.parcelAdded),
                        Group.Item(NotificationType.IncomingAllUpdates, prefsValues.incoming.allUpdates),
                        Group.Item(NotificationType.ReadyForPickup, prefsValues.incoming.readyForPickup),
                        Group.Item(NotificationType.LiveTracking, prefsValues.liveTracking),
                        Group.Item(NotificationType.IncomingDelivered, prefsValues.incoming.delivered),
                        Group.Item(NotificationType.ExperienceFeedback, prefsValues.experienceFeedback),
                    )
                )
                // The toggle is read again on each emission. When it is false, listOfNotNull drops
                // the QR returns item, and Outgoing shows two items instead of three.
                val outgoingReturnsQrEnabled = featureToggleRepository.isOutgoingReturnsQrEnabled()
                // Until the first mapping completes, collectors see the empty
                // NotificationSettings() given as initialValue.
                NotificationSettings(
                    listOf(
                        incomingGroup,
                        Group(
                            NotificationGroup.Outgoing,
                            listOfNotNull(
                                Group.Item(NotificationType.OutgoingAllUpdates, prefsValues.outgoing.allUpdates),
                                Group.Item(NotificationType.OutgoingDelivered, prefsValues.outgoing.delivered),
                                if (outgoingReturnsQrEnabled) Group.Item(NotificationType.OutgoingReturnsWithQrCode, prefsValues.outgoing.returnsWithQrCode) else null
                            )
                        ),
                        Group(
                            NotificationGroup.Other,
                            listOf(
                                Group.Item(NotificationType.NewsAndOffers, prefsValues.newsAndOffers),
                            )
                        )
                    )
                )
            }
            .stateIn(viewModelScope, started = SharingStarted.Eagerly, initialValue = NotificationSettings())
        // Runs once per ViewModel with the first stored values. Every value is passed except
        // liveTracking, which this update call does not take.
        viewModelScope.launch {
            val preferences = preferencesRepository.getPreferences().first().toValues()
            PreferencesSync.update(
                incomingAllUpdates = preferences.incoming.allUpdates,
                incomingReadyForPickup = preferences.incoming.readyForPickup,
                incomingParcelAdded = preferences.incoming.parcelAdded,
                incomingDelivered = preferences.incoming.delivered,

                outgoingAllUpdates = preferences.outgoing.allUpdates,
                outgoingReturnsWithQrCode = preferences.outgoing.returnsWithQrCode,
                outgoingDelivered = preferences.outgoing.delivered,

                newsAndOffers = preferences.newsAndOffers,
                experienceFeedback = preferences.experienceFeedback
            )
        }
    }

    /**
     * Flips one setting; the change reaches settingsState through the repository flow.
     */
    public fun toggleNotification(type: NotificationType) {
        viewModelScope.launch {
            // The update finishes before the re-read below, so the read sees the value after the
            // toggle.
            preferencesRepository.updatePreferences { preferences ->
                preferences.toggle(type)
            }

            // Only NewsAndOffers has side effects beyond storage: a topic subscription and an
            // analytics event.
            if (type == NotificationType.NewsAndOffers) {
                val newsAndOffers = preferencesRepository.fetchPreferences().toValues().newsAndOffers
                // The branch follows the stored result, not the value shown before the tap. For
                // example, if the setting was false, it is now true and the app subscribes.
                if (newsAndOffers) {
                    topicManager.subscribeToNewsAndOffers()
                } else {
                    topicManager.unsubscribeFromNewsAndOffers()
                }

                // The event carries the new state as "enabled" or "disabled".
                AnalyticsTracker.log(AnalyticsEvent.NotificationNewsAndOffersUpdated) {
                    add(
                        "choice",
                        if (newsAndOffers) "enabled" else "disabled"
                    )
                }
            }
        }
    }

    // Sends the notification types whose setting differs from the one seen when the screen was opened
    public fun syncNewGlobalNotificationSettings() {
        // Uses applicationScope rather than viewModelScope, so the send is not cancelled when the
        // ViewModel is cleared as the screen closes.
        applicationScope.launch {
            // Waits for the snapshot taken at construction.
            val preferences = originalNotificationSettings.first()
            val changedNotificationTypes = preferencesRepository.fetchPreferences().toValues().let { remotePreferences ->
                NotificationType.values().filter {
                    when (it) {
                        NotificationType.ParcelAdded -> preferences.incoming.parcelAdded != remotePreferences.incoming.parcelAdded
                        NotificationType.IncomingAllUpdates -> preferences.incoming.allUpdates != remotePreferences.incoming.allUpdates
                        NotificationType.IncomingDelivered -> preferences.incoming.delivered != remotePreferences.incoming.delivered
                        NotificationType.OutgoingAllUpdates -> preferences.outgoing.allUpdates != remotePreferences.outgoing.allUpdates
                        NotificationType.OutgoingDelivered -> preferences.outgoing.delivered != remotePreferences.outgoing.delivered
                        NotificationType.OutgoingReturnsWithQrCode -> preferences.outgoing.returnsWithQrCode != remotePreferences.outgoing.returnsWithQrCode
                        NotificationType.ReadyForPickup -> preferences.incoming.readyForPickup != remotePreferences.incoming.readyForPickup
                        NotificationType.NewsAndOffers -> preferences.newsAndOffers != remotePreferences.newsAndOffers
                        NotificationType.LiveTracking -> preferences.liveTracking != remotePreferences.liveTracking
                        NotificationType.ExperienceFeedback -> preferences.experienceFeedback != remotePreferences.experienceFeedback
                    }
                }
            }

            Logger.debug("Changed settings: $changedNotificationTypes")

            // Sent even when the list is empty.
            repository.updateNotificationTypes(changedNotificationTypes)
        }
    }
}
