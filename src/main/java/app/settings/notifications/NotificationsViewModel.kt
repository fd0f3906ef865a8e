package app.settings.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.ProfileAnalytics
import app.preferences.Preferences
import app.logging.ErrorLogger
import app.preferences.OrderService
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
import settings.SettingsChangeHandler

class NotificationsViewModel(
    private val applicationScope: CoroutineScope,
    private val preferencesRepository: OrderService,
    private val repository: SettingsChangeHandler,
) : ViewModel() {

    /** Experience feedback flag, flipped on every toggle and passed on to the preferences update. */
    private var feedbackHidden: Boolean = true

    /**
     * The saved Notifications settings, used to compare some update changes and figure out which
     * settings users have modified.
     */
    private val savedSettings: Flow<Preferences.Notifications> =
        flow { emit(preferencesRepository.state.first().notifications) }
            // Effectively caches the value until the scope is cancelled.
            .shareIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                replay = 1,
            )

    private val mutableState = MutableStateFlow(NotificationsViewData())
    /**
     * Recomputed when either the preferences or the local overrides change. A null permission is
     * shown as granted, and the dialog comes only from local state.
     */
    val state: StateFlow<NotificationsViewState> =
        preferencesRepository.state
            .combine(mutableState) { preferences, replacements ->
                NotificationsViewState(
                    hasNotificationPermission = replacements.hasNotificationPermission ?: true,
                    settings = listOf(
                        NotificationsViewState.Setting(
                            type = NotificationSettingType.ImportantUpdates,
                            checked = preferences.notifications.importantUpdatesEnabled,
                        ),
                        NotificationsViewState.Setting(
                            type = NotificationSettingType.ExperienceFeedback,
                            checked = preferences.notifications.experienceFeedbackEnabled,
                        ),
                    ),
                    dialog = replacements.dialog,
                )
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = NotificationsViewState(),
            )

    /**
     * Seeds the toggle flag from the stored value. A toggle before this coroutine finishes flips
     * the default true, and this write may then replace that result.
     */
    init {
        // Update feedbackHidden with the current value the first time the ViewModel is launched
        viewModelScope.launch {
            preferencesRepository.state.first()
                .run { notifications.experienceFeedbackEnabled }
                .also { feedbackHidden = it }
        }
    }

    /**
     * Tracks the opening of the Notifications info screen, including the current states of all the
     * toggles.
     */
    fun trackNotificationsView() {
        // Reports one snapshot of the toggles; later changes are not tracked here.
        viewModelScope.launch {
            val notificationsPreferences = preferencesRepository.state.first().notifications
            val experienceFeedbackEnabled = notificationsPreferences.experienceFeedbackEnabled
            ProfileAnalytics.trackNotificationsView(
                iu = notificationsPreferences.importantUpdatesEnabled,
                ef = experienceFeedbackEnabled,
            )
        }
    }

    /** Resets the dialog data set to null so the dialog is dismissed. */
    fun dismissDialog() {
        mutableState.update { it.copy(dialog = null) }
    }

    /** Updates the permission data due to changes in the permission state. */
    fun updatePermission(hasPermission: Boolean?) {
        mutableState.update { it.copy(hasNotificationPermission = hasPermission) }
    }

    /** Sets the action for the permission dialog to direct users to Settings. */
    fun showAllowInSettings() {
        mutableState.update { it.copy(dialog = PermissionRationaleAction.AllowInSettings) }
    }

    /** Sets the action for the permission dialog to show the permission rationale. */
    fun showPermissionsRationale() {
        mutableState.update { it.copy(dialog = PermissionRationaleAction.PermissionsRationale) }
    }

    /**
     * Compares the saved notification settings with the current ones and reports the settings that
     * were modified by the user.
     */
    fun saveChangedSettings() {
        // Launched in applicationScope so the report still runs after this ViewModel is cleared,
        // e.g. when the screen closes. The baseline is the first preferences read cached in
        // savedSettings.
        applicationScope.launch {
            val old = savedSettings.first()
            val new = preferencesRepository.readData().notifications
            // The result keeps the enum's declaration order, and the exhaustive when makes any new
            // type fail to compile until it is handled. An empty list is still logged and passed
            // on.
            val diff = NotificationSettingType.values().filter {
                when (it) {
                    NotificationSettingType.ExperienceFeedback ->
                        old.experienceFeedbackEnabled != new.experienceFeedbackEnabled
                    NotificationSettingType.ImportantUpdates ->
                        old.importantUpdatesEnabled != new.importantUpdatesEnabled
                }
            }
            ErrorLogger.log("Changed settings: $diff")
            repository.onSettingsChanged(diff.map { it.name })
        }
    }

    /**
     * Toggles the clicked setting, which should update it in the preferences and update its value
     * in the state.
     *
     * @param type the setting type that was toggled by the user
     */
    fun toggleSetting(type: NotificationSettingType) {
        // Flipped synchronously on the tap, so rapid taps each flip it once. The update lambda
        // reads the field when it runs, so it can see flips from later taps.
        if (type == NotificationSettingType.ExperienceFeedback) {
            feedbackHidden = !feedbackHidden
        }
        viewModelScope.launch {
            preferencesRepository.updatePreferences { prefs ->
                prefs.applyNotificationSetting(type, feedbackHidden)
            }
        }
    }
}
