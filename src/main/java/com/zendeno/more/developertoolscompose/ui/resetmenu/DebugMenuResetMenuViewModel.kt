/*
 * Backs a debug menu in which each public method resets one piece of stored app state and then
 * shows a short toast naming what was reset. Some resets assign to preference objects directly, so
 * their toasts show at once. The others write through repositories inside viewModelScope
 * coroutines, and each of those toasts follows its call in the same coroutine. The injected
 * context is shared by every toast. The methods are independent and can be called in any order.
 */
package com.zendeno.more.developertoolscompose.ui.resetmenu

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ax.TrackingPreferences
import dk.JsonCacheRepository
import dq.CommonPreferences
import kotlinx.coroutines.launch
import qg.JsonCacheResult
import rg.logError
import rt.SybeTraRepository
import xg.PreferencesRepository
import yf.SubscriptionRepository
import yl.DeliveryRepository

/**
 * The context is kept only so that showToast can build toasts.
 */
class DebugMenuResetMenuViewModel(
    private val context: Context,
    private val commonPreferences: CommonPreferences,
    private val jsonCacheRepository: JsonCacheRepository,
    private val repository: DeliveryRepository,
    private val preferencesRepository: PreferencesRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val sybeTraRepository: SybeTraRepository,
    private val trackingPreferences: TrackingPreferences,
) : ViewModel() {

    /**
     * Toast must be shown on the main thread; calls from inside viewModelScope meet this because
     * that scope runs on the main dispatcher.
     */
    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * This and the other property-based resets run on the caller's thread without a coroutine, so
     * the write happens before the toast appears.
     */
    fun resetPakkeboksInfoPopup() {
        trackingPreferences.pakkeboksInfoPopupShown = false
        showToast("Pakkeboks info popup has been reset")
    }

    fun resetSydatixSignedInfoPopup() {
        trackingPreferences.sydatixSignedInfoPopupShown = false
        showToast("SydatixSigned info popup has been reset")
    }

    fun resetMfxPromptShown() {
        commonPreferences.mfxPromptShown = false
        showToast("Has MFX Prompt was shown Reset")
    }

    fun resetNotificationsInfoPopup() {
        trackingPreferences.notificationsInfoPopupShown = false
        showToast("Notifications info popup has been reset")
    }

    fun resetAllShipmentsInfoPopup() {
        trackingPreferences.allShipmentsInfoPopupShown = false
        showToast("All shipments info popup has been reset")
    }

    fun clearGetParcelsBlacklist() {
        // The blacklist is replaced with an empty set rather than null, so readers of the set
        // still get a collection.
        commonPreferences.parcelsBlacklist = emptySet()
        showToast("GetParcels blacklist cleared")
    }

    fun resetSysaLorInfoPopup() {
        trackingPreferences.sysaLorInfoPopupShown = false
        showToast("SysaLor info popup has been reset")
    }

    fun resetGenericJalleVanInfoPopup() {
        trackingPreferences.genericJalleVanInfoPopupShown = false
        showToast("GenericJalleVan info popup has been reset")
    }

    fun resetHomeDeliverySysaLorInfoPopup() {
        trackingPreferences.homeDeliverySysaLorInfoPopupShown = false
        showToast("HomeDelivery SysaLor info popup has been reset")
    }

    /**
     * updatePreferences receives a transform; copy keeps every other field of the preferences
     * unchanged and only the named one becomes false.
     */
    fun onHasConfirmedMaxParcelLimitInfoPopupResetClicked() {
        viewModelScope.launch {
            preferencesRepository.updatePreferences { it.copy(hasConfirmedMaxParcelLimitInfoPopup = false) }
            showToast("Max Parcel Limit info popup has been reset")
        }
    }

    fun onHasForceAutoArchive() {
        viewModelScope.launch {
            preferencesRepository.updatePreferences { it.copy(hasForceAutoArchive = false) }
            showToast("Has Forced Archive Reset")
        }
    }

    fun sydatixClearCredentials() {
        viewModelScope.launch {
            repository.clearSydatixCredentials()
            showToast("Sydatix credentials cleared")
        }
    }

    fun sydatixClearForceDelivered() {
        viewModelScope.launch {
            repository.clearSydatixForceDelivered()
            showToast("Sydatix force delivered state cleared")
        }
    }

    fun sydatixResetRelocateState() {
        viewModelScope.launch {
            repository.resetSydatixRelocateState()
            showToast("Sydatix relocation state cleared")
        }
    }

    fun bigBoxClearCredentials() {
        viewModelScope.launch {
            repository.clearBigBoxCredentials()
            showToast("BigBox credentials cleared")
        }
    }

    fun clearBffModifiedSince() {
        viewModelScope.launch {
            // Setting null removes the stored modifiedSince value instead of writing a new
            // timestamp.
            preferencesRepository.updatePreferences { it.copy(bffModifiedSince = null) }
            showToast("BFF modifiedSince cleared")
        }
    }

    fun clearJsonCaches() {
        viewModelScope.launch {
            // Success needs no action; Failure is only logged, and the method still continues to
            // the toast.
            when (val result = jsonCacheRepository.clearCaches()) {
                is JsonCacheResult.Success -> Unit
                is JsonCacheResult.Failure -> result.error.logError("Failed to clear caches")
            }
            // This toast shows after both outcomes, so it does not confirm that clearing worked;
            // only the log shows a failure.
            showToast("JSON caches cleared")
        }
    }

    /**
     * The toast follows the delete in the same coroutine, so it appears only once that call has
     * returned.
     */
    fun deleteColloSubscriptions() {
        viewModelScope.launch {
            subscriptionRepository.deleteColloSubscriptions()
            showToast("Collo subscriptions cleared")
        }
    }

    fun deleteSybeTra() {
        viewModelScope.launch {
            sybeTraRepository.deleteSybeTra()
            showToast("Recipient instructions cleared")
        }
    }

    fun invalidateFlexCredentials() {
        viewModelScope.launch {
            repository.invalidateFlexCredentials()
            showToast("Flex credentials invalidated")
        }
    }

    /**
     * Like the other repository resets, the database clear runs inside viewModelScope, and the
     * toast follows it in the same coroutine.
     */
    fun onClearServicePointDbClicked() {
        viewModelScope.launch {
            repository.clearServicePointDb()
            showToast("Service Point DB cleared")
        }
    }
}
