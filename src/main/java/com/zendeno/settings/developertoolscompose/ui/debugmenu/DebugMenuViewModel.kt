/*
 * Backs a debug menu. stateFlow turns each stored Preferences value into a DebugMenuState. The
 * handlers change preferences or the environment, and some of them restart the app. Switching
 * environment runs in a fixed order: it ends the current session's push or tracking state, syncs
 * push subscriptions, stores the new environment, then calls triggerRebirth. Preference changes go
 * through preferencesRepository.update, which takes a function from old to new Preferences.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.api.GlobalApiState
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.iam.IamRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.ProfileRepository
import com.zendeno.push.PushNotificationsRepository
import com.zendeno.utils.ProcessHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DebugMenuViewModel @Inject constructor(
    internal val commonPreferences: CommonPreferences,
    private val preferencesRepository: PreferencesRepository,
    private val processHandler: ProcessHandler,
    private val iamRepository: IamRepository,
    private val profileRepository: ProfileRepository,
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
) : ViewModel() {

    /**
     * Collection of preferencesFlow starts at the first subscriber and then runs for the life of
     * viewModelScope. Until the first emission, subscribers see a default DebugMenuState().
     */
    val stateFlow: StateFlow<DebugMenuState> = PreferencesToDebugMenuStateFlow(
        preferencesFlow = preferencesRepository.preferencesFlow,
        viewModel = this,
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = DebugMenuState(),
    )

    fun onEnvironmentSelected(environment: GlobalApiState) {
        val previousEnvironment: GlobalApiState = commonPreferences.globalApiState

        // Picking the environment already in use returns here, so no logout, unsubscribe or
        // restart happens.
        if (environment == previousEnvironment) return

        // Clear session and tracking state of the current environment, then restart the app on the new one.
        viewModelScope.launch {
            if (encryptedPreferencesRepository.isLoggedIn()) {
                pushNotificationsRepository.unsubscribeToProfilePushNotifications()
                iamRepository.logout(true)
            } else {
                profileRepository.removeParcelsAndUnsubscribeTrackingNotifications()
            }

            pushNotificationsRepository.syncPushNotificationsCompletable(true)

            // The new environment is set before triggerRebirth, which is the last step, so the
            // restart is requested only after the value has been written.
            commonPreferences.setDevGlobalApiStateSync(environment)
            processHandler.triggerRebirth()
        }
    }

    fun onForceMockRetirementToggled() {
        viewModelScope.launch {
            // This flips the stored flag and then restarts the app. Changing the mock context
            // below updates preferences without a restart.
            preferencesRepository.update(ForceMockRetirementToggle)
            processHandler.triggerRebirth()
        }
    }

    fun onMockContextChanged(mockContext: String?) {
        viewModelScope.launch {
            preferencesRepository.update(MockContextUpdate(mockContext))
        }
    }
}
