/*
 * Backs the notification settings screen by combining stored preferences with local permission and
 * dialog state into one view state that is collected eagerly. Toggles are written through the
 * preferences repository, and the view state follows as the preferences flow emits. A snapshot of
 * the notification settings, taken once at creation, lets the sync send only the types whose value
 * differs from that snapshot. The sync runs in the application scope, so it can finish after the
 * view model is cleared. Dialog and permission changes go through a private state holder that is
 * updated atomically.
 */
package com.zendeno.profile.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.dagger.ApplicationScope
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.notifications.repository.GlobalNotificationSettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    @ApplicationScope private val applicationScope: CoroutineScope,
    private val preferencesRepository: PreferencesRepository,
    private val commonPreferences: CommonPreferences,
    private val repository: GlobalNotificationSettingsRepository,
) : ViewModel() {

    // Notification settings as they were when the screen was opened
    private val notificationsFlow = flow {
        // Only the first preferences value is emitted, so later toggles never change this
        // snapshot. Eager sharing with a replay of 1 takes the snapshot at construction and
        // replays it to later first() calls.
        emit(preferencesRepository.preferencesFlow.first().notifications)
    }.shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    private val dialogState = MutableStateFlow(State())

    /**
     * Until both sources emit, this holds the defaults: both settings unchecked and permission
     * shown as granted.
     */
    val viewStateFlow = combine(
        preferencesRepository.preferencesFlow,
        dialogState
    ) { prefs, state ->

        NotificationsViewState(
            hasNotificationPermission = state.hasNotificationPermission ?: true,
            settings = listOfNotNull(
                NotificationsViewState.Setting(
                    type = NotificationType.ImportantUpdates,
                    checked = prefs.notifications.importantUpdatesEnabled
                ),
                NotificationsViewState.Setting(
                    type = NotificationType.ExperienceFeedback,
                    checked = prefs.notifications.experienceFeedbackEnabled
                )
            ),
            dialog = state.dialog,
            redesignV2Enabled = commonPreferences.appRedesignEnabled
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, NotificationsViewState(redesignV2Enabled = commonPreferences.appRedesignEnabled))

    // Locally tracked experience feedback state, passed along when toggling a preference
    private var experienceFeedbackEnabled: Boolean = true

    fun logNotificationSettings() {
        viewModelScope.launch {
            // Reads the latest stored values once, at the time of the call, rather than the
            // opening snapshot.
            preferencesRepository.preferencesFlow.first().notifications.let { notificationSettings ->
                ProfileAnalytics.logNotificationSettings(
                    isImportantUpdatesEnabled = notificationSettings.importantUpdatesEnabled,
                    isExperienceFeedbackPushEnabled = notificationSettings.experienceFeedbackEnabled
                )
            }
        }
    }

    init {
        viewModelScope.launch {
            // Until this coroutine runs, the flag keeps its initial true, and a toggle made before
            // then flips that value instead.
            experienceFeedbackEnabled = preferencesRepository.preferencesFlow.first().notifications.experienceFeedbackEnabled
        }
    }

    fun onDialogDismissed() = dialogState.update { it.copy(dialog = null) }

    /**
     * Null means the permission state is unknown, which the view state shows as granted.
     */
    fun onResume(hasNotificationPermission: Boolean?) = dialogState.update { it.copy(hasNotificationPermission = hasNotificationPermission) }

    fun shouldShowAllowInSettingsDialog() = dialogState.update { it.copy(dialog = DialogType.AllowInSettings) }

    fun shouldShowRationale() = dialogState.update { it.copy(dialog = DialogType.PermissionsRationale) }

    // Syncs the notification types whose setting changed since the screen was opened
    fun syncNewGlobalNotificationSettings() {
        applicationScope.launch {
            // Example: if important updates were on at opening and are now off, while experience
            // feedback is unchanged, only ImportantUpdates is sent. Toggling a setting twice
            // leaves it equal to the snapshot, so it is not sent.
            val initialNotificationSettings = notificationsFlow.first()
            val updatedNotificationSettings = preferencesRepository.currentPreferences().notifications
            val changedSettings = mutableListOf<NotificationType>().apply {
                // A type that has no branch here is never reported as changed.
                NotificationType.values().forEach { type ->
                    when (type) {
                        NotificationType.ImportantUpdates -> {
                            if (initialNotificationSettings.importantUpdatesEnabled != updatedNotificationSettings.importantUpdatesEnabled)
                                add(NotificationType.ImportantUpdates)
                        }
                        NotificationType.ExperienceFeedback -> {
                            if (initialNotificationSettings.experienceFeedbackEnabled != updatedNotificationSettings.experienceFeedbackEnabled)
                                add(NotificationType.ExperienceFeedback)
                        }
                    }
                }
            }

            Timber.d("Changed settings: $changedSettings")
            // The list is passed even when it is empty.
            repository.syncNewGlobalNotificationSettings(changedSettings)
        }
    }

    fun toggleNotification(type: NotificationType) {
        when (type) {
            // The flag is flipped before the coroutine launches, so the update passes the new
            // value. For example, true becomes false. Other types pass the flag unchanged.
            NotificationType.ExperienceFeedback -> experienceFeedbackEnabled = !experienceFeedbackEnabled
            else -> Unit
        }
        viewModelScope.launch {
            preferencesRepository.update {
                it.togglePreference(type, experienceFeedbackEnabled)
            }
        }
    }

    /**
     * A null permission value means onResume has not yet reported one.
     */
    private data class State(
        val hasNotificationPermission: Boolean? = null,
        val dialog: DialogType? = null
    )
}
