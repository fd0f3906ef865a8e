/*
 * Drives a settings screen. state exposes stored preferences as a BookingResult, and each action
 * method launches a coroutine in viewModelScope that rewrites stored values through a repository
 * or restarts the process. Writes reach the screen only by flowing back through getPreferences,
 * which PrefsFlow maps field by field. Actions are fire-and-forget and return before their
 * coroutines run, and coroutines still running are cancelled when the ViewModel is cleared.
 */
package app.settings

import android.webkit.CookieManager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import account.EncryptedPreferencesRepository

import app.talsavik.AccessibilitySetting
import app.talsavik.TalsaVikRepository

import app.preferences.OrderService
import app.preferences.Preferences

import support.feedback.ProcessHandler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val preferencesRepository: OrderService,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val processHandler: ProcessHandler,
    private val userPreferencesRepository: TalsaVikRepository
) : ViewModel() {

    /**
     * Eager sharing starts collecting at construction and keeps one upstream collection for the
     * ViewModel's life. Until the first Preferences arrives, collectors see the default
     * BookingResult().
     */
    val state: StateFlow<BookingResult> =
        PrefsFlow(preferencesRepository.getPreferences())
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = BookingResult(),
            )

    fun invalidateEncryptedPreferences() {
        viewModelScope.launch {
            // copy replaces both tokens with the literal "INVALID" and leaves every other
            // credential field as it was.
            encryptedPreferencesRepository.updateCredentials { old ->
                old.copy(
                    authorizationToken = "INVALID",
                    refreshToken = "INVALID",
                )
            }
        }
    }

    fun clearCookies() {
        // Runs on the Default dispatcher, so the credential update and the cookie calls run off
        // the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            encryptedPreferencesRepository.updateCredentials { old ->
                old.copy(
                    authorizationToken = "INVALID",
                    refreshToken = "INVALID",
                )
            }

            val cookieManager = CookieManager.getInstance()
            // Passing null means no callback is told when removal completes. flush then asks the
            // cookie manager to persist its current store.
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        }
    }

    fun invalidatePreferences() {
        viewModelScope.launch {
            // Flips the stored flag, so two calls restore the original value. state shows it as
            // shouldPreferHighSydaTix.
            preferencesRepository.updatePreferences { old ->
                old.copy(shouldMockSydaTix = !old.shouldMockSydaTix)
            }
        }
    }

    fun setCountries(values: List<String>) {
        viewModelScope.launch {
            // Stores the given list as passed, replacing the previous countries.
            preferencesRepository.updatePreferences { old ->
                old.copy(countries = values)
            }
        }
    }

    fun restartApp() {
        viewModelScope.launch {
            preferencesRepository.updatePreferences { old ->
                old.copy(hasTrackedUniqueUserGlobal = true)
            }

            // Runs only after updatePreferences has returned within the same coroutine.
            processHandler.restart()
        }
    }

    fun setFlag(flag: Boolean) {
        viewModelScope.launch {
            preferencesRepository.updatePreferences { old ->
                old.copy(forceProductionSydaTixEnv = flag)
            }
        }
    }

    fun clearUserPreferences() {
        viewModelScope.launch {
            userPreferencesRepository.loadBoxAccessibilities()
        }
    }

    fun setMiddlePreference() {
        viewModelScope.launch {
            userPreferencesRepository.saveTalsaVik(
                AccessibilitySetting.Box.HeightMode.Middle,
            )
        }
    }

    // Maps each stored Preferences value to the settings screen state.
    private class PrefsFlow(private val preferencesFlow: Flow<Preferences>) : Flow<BookingResult> {
        /**
         * Each collection starts a new collection of the upstream preferences flow. The downstream
         * collector is wrapped so that every value is converted before it reaches it.
         */
        override suspend fun collect(collector: FlowCollector<BookingResult>) {
            preferencesFlow.collect(PrefsMappingCollector(collector))
        }
    }

    private class PrefsMappingCollector(
        private val collector: FlowCollector<BookingResult>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Copies three fields under new names. For example, shouldMockSydaTix becomes
            // shouldPreferHighSydaTix.
            collector.emit(
                BookingResult(
                    hasTrackedUniqueUserGlobal = value.isTrackingGlobalEmptyState,
                    shouldPreferHighSydaTix = value.shouldMockSydaTix,
                    hasAddedSydaTixManually = value.hasAddedParcelManually,
                )
            )
        }
    }
}
