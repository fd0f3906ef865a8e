/*
 * Backs a debug screen for profile settings: it turns stored preferences into screen state and
 * writes the user's choices back. The state flow maps three preference fields into
 * DebugMenuProfileState, so each change made by the action methods reaches the screen through that
 * flow. Each action runs in its own coroutine on viewModelScope. Token invalidation writes to the
 * encrypted store, and the other settings go to the plain preferences store.
 */
package com.zendeno.settings.developertoolscompose.ui.profile

import android.webkit.CookieManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.profile.userpreferences.UserPreference
import com.zendeno.profile.userpreferences.UserPreferencesRepository
import com.zendeno.utils.ProcessHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DebugMenuProfileViewModel @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val processHandler: ProcessHandler,
    private val userPreferencesRepository: UserPreferencesRepository
) : ViewModel() {

    /**
     * Collection starts as soon as the ViewModel is built (Eagerly). Until the first preferences
     * value arrives, readers see a default DebugMenuProfileState.
     */
    val stateFlow: StateFlow<DebugMenuProfileState> = preferencesRepository
        .preferencesFlow
        .map {
            // Only three fields are mapped here, so forceProfileOnboarding, written below, never
            // appears in this state.
            DebugMenuProfileState(
                forceAccountCreatedOnLogin = it.forceAccountCreatedOnLogin,
                overrideProfileTalsaVikConfig = it.overrideTalsaVikCountriesConfig,
                profileTalsaVikCountriesConfig = it.localProfileTalsaVikCountriesConfig
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = DebugMenuProfileState()
        )

    fun invalidateIamTokens() {
        viewModelScope.launch {
            // Both tokens get the same literal, and copy keeps every other account field
            // unchanged.
            encryptedPreferencesRepository.updateAccountPreferences {
                it.copy(
                    accessToken = "INVALID",
                    refreshToken = "INVALID"
                )
            }
        }
    }

    fun invalidateIamTokensAndClearCache() {
        // Runs on Dispatchers.Default, and the cookie steps start only after the token update
        // returns.
        viewModelScope.launch(Dispatchers.Default) {
            encryptedPreferencesRepository.updateAccountPreferences {
                it.copy(
                    accessToken = "INVALID",
                    refreshToken = "INVALID"
                )
            }
            val cookieManager = CookieManager.getInstance()
            // Passing null means no completion callback is wanted; flush then writes the cleared
            // cookie store to persistent storage.
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        }
    }

    fun onOverrideProfileTalsaVikConfigClicked() {
        viewModelScope.launch {
            preferencesRepository.update {
                it.copy(
                    overrideTalsaVikCountriesConfig = !it.overrideTalsaVikCountriesConfig
                )
            }
        }
    }

    fun onProfileTalsaVikCountriesChanged(countries: List<String>) {
        viewModelScope.launch {
            preferencesRepository.update {
                it.copy(localProfileTalsaVikCountriesConfig = countries)
            }
        }
    }

    fun openProfileOnboarding() {
        viewModelScope.launch {
            preferencesRepository.update {
                it.copy(forceProfileOnboarding = true)
            }
            // Runs only after update returns, so the onboarding flag is already stored when
            // triggerRebirth is called.
            processHandler.triggerRebirth()
        }
    }

    fun setForceAccountCreatedOnLogin(forceAccountCreatedOnLogin: Boolean) {
        viewModelScope.launch {
            preferencesRepository.update {
                it.copy(forceAccountCreatedOnLogin = forceAccountCreatedOnLogin)
            }
        }
    }

    fun testGetUserPreferencesApi() {
        viewModelScope.launch {
            // The returned value is not kept; the method only makes the request.
            userPreferencesRepository.getUserPreferences()
        }
    }

    fun testSetUserPreferencesApi() {
        viewModelScope.launch {
            // Always sends Middle.
            userPreferencesRepository.setTalsaVikValue(UserPreference.TalsaVik.Value.Middle)
        }
    }
}
