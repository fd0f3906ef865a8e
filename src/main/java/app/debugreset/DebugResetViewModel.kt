/*
 * Backs a debug screen where each action resets one stored flag, counter, credential or cache and
 * then confirms with a short toast. Suspending work runs in viewModelScope, so it is cancelled
 * when the ViewModel is cleared. Setter calls on ShipmentToggles and SettingsStore run directly on
 * the caller's thread. Preference changes go through updatePreferences with a copy of the current
 * value, so only the named fields change.
 */
package app.debugreset

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.support.ConversationStore
import app.delivery.util.ShipmentToggles
import app.dispatch.ApiResult
import errorreporting.reportError
import app.preferences.OrderService
import app.sybetra.SybeTraRepository
import app.settings3.SettingsStore
import api.constants.DataSource
import com.zendeno.jsoncache.JsonCacheSyncer
import kotlinx.coroutines.launch

class DebugResetViewModel(
    private val context: Context,
    private val commonPreferences: SettingsStore,
    private val jsonCacheRepository: JsonCacheSyncer,
    private val repository: DataSource,
    private val preferencesRepository: OrderService,
    private val sybeTraRepository: SybeTraRepository,
    private val trackingPreferences: ShipmentToggles,
    private val supportChatRepository: ConversationStore,
) : ViewModel() {

    /**
     * Toast.makeText needs a Looper thread. Coroutines in viewModelScope resume on the main
     * dispatcher, so toasts shown after a suspend call still run on the main thread.
     */
    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun resetMaxParcelLimitInfo() {
        // The toast sits inside the launch, so it appears only after the update returns. If the
        // update throws, no toast is shown.
        viewModelScope.launch {
            preferencesRepository.updatePreferences { it.copy(hasShownSendParcelInfo = false) }
            showToast("Max Parcel Limit info popup has been reset")
        }
    }

    fun resetPakkeboksInfo() {
        // This is a plain synchronous setter, so no coroutine is needed and the toast follows at
        // once.
        trackingPreferences.setBiometricEnabled(false)
        showToast("Pakkeboks info popup has been reset")
    }

    fun resetSydatixSignedInfo() {
        trackingPreferences.setOfflineMode(false)
        showToast("SydatixSigned info popup has been reset")
    }

    fun resetHasMfxPrompt() {
        commonPreferences.setAnalyticsEnabled(false)
        showToast("Has MFX Prompt was shown Reset")
    }

    fun resetHasShownPrompt() {
        viewModelScope.launch {
            preferencesRepository.updatePreferences { it.copy(hasShownPrompt = false) }
        }
    }

    fun resetConversationIds() {
        viewModelScope.launch {
            supportChatRepository.clearConversations()
        }
        // This runs right after launch returns, so the toast can appear before clearConversations
        // has finished.
        showToast("Conversation IDs have been reset")
    }

    fun resetAllShipmentsNotifications() {
        trackingPreferences.setNotificationsEnabled(true)
        showToast("All shipments notification settings info popup has been reset")
    }

    fun resetDorvelixPrompt() {
        viewModelScope.launch {
            preferencesRepository.updatePreferences { it.copy(hasShownDorvelixPromt = null) }
            showToast("Dorvelix Prompt is reset")
        }
    }

    fun resetDownloadNorwayPrompt() {
        viewModelScope.launch {
            preferencesRepository.updatePreferences { it.copy(hasShownDownloadNorwayPrompt = false) }
            showToast("Download Norway Prompt Test is reset")
        }
    }

    fun resetTrackingPhonePrompt() {
        viewModelScope.launch {
            preferencesRepository.updatePreferences { it.copy(trackingPhonePromptShownCount = 0) }
            showToast("Tracking Phone Prompt is reset")
        }
    }

    fun resetTrackingSharingTooltip() {
        viewModelScope.launch {
            preferencesRepository.updatePreferences { it.copy(shownSharingParcelTooltip = false) }
            showToast("Tracking Sharing Parcel Tooltip is reset")
        }
    }

    fun clearSydatixCredentials() {
        viewModelScope.launch {
            // If the ViewModel is cleared before this call returns, the coroutine is cancelled and
            // the toast below never shows.
            repository.clearSydatixCredentials()
            showToast("Sydatix credentials cleared")
        }
    }

    fun clearSydatixForceDelivered() {
        viewModelScope.launch {
            repository.clearSydatixForceDelivered()
            showToast("Sydatix force delivered state cleared")
        }
    }

    fun clearSydatixRelocation() {
        viewModelScope.launch {
            repository.clearSydatixRelocation()
            showToast("Sydatix relocation state cleared")
        }
    }

    fun clearBigBoxCredentials() {
        viewModelScope.launch {
            repository.clearBigBoxCredentials()
            showToast("BigBox credentials cleared")
        }
    }

    fun clearBffModifiedSince() {
        viewModelScope.launch {
            preferencesRepository.updatePreferences {
                // Both fields are cleared in one update, so there is no point where one is null
                // and the other still holds its old value.
                it.copy(bffModifiedSince = null, bffLastModified = null)
            }
            showToast("BFF modifiedSince cleared")
        }
    }

    fun clearGetParcelsBlacklist() {
        // This replaces the stored map with an empty one in a single synchronous call. The toast
        // follows the write without a coroutine.
        commonPreferences.setPreferences(
            emptyMap()
        )
        showToast("GetParcels blacklist cleared")
    }

    fun clearJsonCaches() {
        viewModelScope.launch {
            // A failure is reported but not rethrown. Execution falls through, so the toast below
            // shows after both success and failure.
            when (val result = jsonCacheRepository.clearCaches()) {
                is ApiResult.Success -> Unit
                is ApiResult.Failure -> result.error.reportError("Failed to clear caches")
            }
            showToast("JSON caches cleared")
        }
    }

    fun clearSybeTra() {
        viewModelScope.launch {
            sybeTraRepository.clearInstructions()
            showToast("Recipient instructions cleared")
        }
    }

    fun invalidateFlexCredentials() {
        viewModelScope.launch {
            repository.invalidateFlexCredentials()
            showToast("Flex credentials invalidated")
        }
    }

    fun clearServicePointDb() {
        viewModelScope.launch {
            repository.clearServicePointDb()
            showToast("Service Point DB cleared")
        }
    }

    /**
     * Like the other ShipmentToggles resets, this passes false to a setter synchronously, and the
     * toast appears right away on the calling thread.
     */
    fun resetSysaLorInfo() {
        trackingPreferences.setDarkMode(false)
        showToast("SysaLor info popup has been reset")
    }

    fun resetGenericJalleVanInfo() {
        trackingPreferences.setCameraEnabled(false)
        showToast("GenericJalleVan info popup has been reset")
    }

    fun resetHomeDeliverySysaLorInfo() {
        trackingPreferences.setAutoRefresh(false)
        showToast("HomeDelivery SysaLor info popup has been reset")
    }


    fun resetKeskoSpShareInfo() {
        trackingPreferences.setShareInfoShown(false)
        showToast("KeskoSP share  info popup has been reset")
    }
}
