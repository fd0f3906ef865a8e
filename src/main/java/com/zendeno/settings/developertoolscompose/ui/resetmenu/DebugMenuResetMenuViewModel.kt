/*
 * Three helpers shape every action. Direct writes to CommonPreferences or TrackingPreferences call
 * showToast at once. Suspending repository calls go through launchAndToast. Preferences changes go
 * through updatePreferences, which is launchAndToast wrapped around PreferencesRepository.update
 * with a copy transform. How a reset is written depends on the stored value: most flags go back to
 * false, shouldShowSetAllShipmentsPopup goes to true, and time or modifiedSince fields go to null.
 * To add a reset, pick the helper that matches where its value lives.
 */
package com.zendeno.settings.developertoolscompose.ui.resetmenu

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.jsoncache.JsonCacheRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.settings.developertoolscompose.DevRepository
import com.zendeno.supportchat.messaginginapp.SupportChatRepository
import com.zendeno.sybetra.repository.SybeTraRepository
import com.zendeno.tracking.common.TrackingPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Debug-menu actions of the reset menu: each resets one stored flag (so a prompt, popup or banner
 * shows again) or clears one piece of stored state, then confirms with a short toast. Suspending
 * work runs in viewModelScope; the toast follows once it has returned.
 */
@HiltViewModel
class DebugMenuResetMenuViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val commonPreferences: CommonPreferences,
    private val jsonCacheRepository: JsonCacheRepository,
    private val devRepository: DevRepository,
    private val preferencesRepository: PreferencesRepository,
    private val sybeTraRepository: SybeTraRepository,
    private val trackingPreferences: TrackingPreferences,
    private val supportChatRepository: SupportChatRepository,
) : ViewModel() {

    /**
     * Uses the injected application context, so toasts do not depend on a live screen.
     */
    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * block runs first and the toast follows once it returns. If block throws, no toast shows; if
     * the ViewModel is cleared first, the coroutine is cancelled.
     */
    private fun launchAndToast(message: String, block: suspend () -> Unit) {
        viewModelScope.launch {
            block()
            showToast(message)
        }
    }

    /**
     * The transformer receives the current Preferences, and the value it returns is what update
     * stores; the toast waits for update to return.
     */
    private fun updatePreferences(message: String, transformer: (Preferences) -> Preferences) =
        launchAndToast(message) { preferencesRepository.update(transformer) }

    /**
     * Setting the dismissal instant to null leaves no stored dismissal time.
     */
    fun resetTrackingPhonePromptTest() = updatePreferences("Tracking phone prompt has been reset") {
        it.copy(promptPhoneDismissedAtInstant = null)
    }

    /**
     * A plain property write, so the toast shows at once without a coroutine.
     */
    fun resetDorvelixV2Prompt() {
        commonPreferences.hasShownDorvelixPrompt = false
        showToast("Dorvelix V2 prompt has been reset")
    }

    /**
     * Clears promptDorvelixShowedAtInstant through Preferences, unlike resetDorvelixV2Prompt,
     * which writes hasShownDorvelixPrompt on CommonPreferences.
     */
    fun onHasMFXPromptWasShown() = updatePreferences("Has MFX Prompt was shown Reset") {
        it.copy(promptDorvelixShowedAtInstant = null)
    }

    /** The GetParcels sync skips shipments the user deleted; this forgets those deletions. */
    fun clearGetParcelsBlacklist() {
        // Replaces the whole map, so every remembered deletion is forgotten at once.
        commonPreferences.deletedTrackingItems = emptyMap()
        showToast("GetParcels blacklist cleared")
    }

    fun onClearServicePointDbClicked() =
        launchAndToast("Service Point DB cleared") { devRepository.clearServicePointDatabase() }

    fun clearJsonCaches() = launchAndToast("JSON caches cleared") {
        // An Either.Error is only logged, and the toast still shows because launchAndToast toasts
        // whenever block returns. For example, a failed clear logs the error value and still shows
        // "JSON caches cleared".
        val result = jsonCacheRepository.clearCaches()
        if (result is Either.Error) Timber.e("Failed to clear caches: %s", result.value)
    }

    fun invalidateFlexCredentials() =
        launchAndToast("Flex credentials invalidated") { devRepository.invalidateFlexAuthTokens() }

    fun sydatixResetRelocateState() =
        launchAndToast("Sydatix relocation state cleared") { devRepository.sydatixResetRelocateState() }

    fun sydatixClearForceDelivered() =
        launchAndToast("Sydatix force delivered state cleared") { devRepository.clearSydatixForceDelivered() }

    fun sydatixClearCredentials() =
        launchAndToast("Sydatix credentials cleared") { devRepository.clearSydatixCredentials() }

    fun bigBoxClearCredentials() =
        launchAndToast("BigBox credentials cleared") { devRepository.clearBigBoxCredentials() }

    /**
     * Both modifiedSince fields are cleared in one copy, so a single update writes them together.
     */
    fun clearBffModifiedSince() = updatePreferences("BFF modifiedSince cleared") {
        it.copy(bffModifiedSince = null, bffV2ModifiedSince = null)
    }

    fun deleteSybeTra() = launchAndToast("Recipient instructions cleared") { sybeTraRepository.debugDeleteAllSybeTra() }

    fun onShouldShowSetAllShipmentsPopupResetClicked() {
        // This flag says whether the popup should show, so resetting it means true; the popups
        // below use has-confirmed flags and reset to false.
        trackingPreferences.shouldShowSetAllShipmentsPopup = true
        showToast("All shipments info popup has been reset")
    }

    fun onHasConfirmedSydatixSignedInfoPopupResetClicked() {
        // A direct TrackingPreferences write; the toast shows in the same call.
        trackingPreferences.hasConfirmedSydatixSignedInfoPopup = false
        showToast("SydatixSigned info popup has been reset")
    }

    fun onHasConfirmedSysaLorInfoPopupResetClicked() {
        trackingPreferences.hasConfirmedSysaLorInfoPopup = false
        showToast("SysaLor info popup has been reset")
    }

    fun onHasConfirmedHomeDeliverySysaLorInfoPopupResetClicked() {
        trackingPreferences.hasConfirmedHomeDeliverySysaLorInfoPopup = false
        showToast("HomeDelivery SysaLor info popup has been reset")
    }

    fun onHasConfirmedPakkeboksCodeInfoPopupResetClicked() {
        trackingPreferences.hasConfirmedPakkeboksCodeInfoPopup = false
        showToast("Pakkeboks info popup has been reset")
    }

    fun onHasConfirmedGenericJalleVanCodeInfoPopupResetClicked() {
        trackingPreferences.hasConfirmedGenericJalleVanCodeInfoPopup = false
        showToast("GenericJalleVan info popup has been reset")
    }

    /**
     * Unlike the popup resets around it, this one goes through Preferences, so its toast waits
     * until the update returns.
     */
    fun onHasConfirmedMaxParcelLimitInfoPopupResetClicked() =
        updatePreferences("Max Parcel Limit info popup has been reset") { it.copy(hasSeenMaxParcelLimitOverlay = false) }

    /**
     * Suspending repository call; the toast shows after it returns.
     */
    fun onResetSupportConversationIds() =
        launchAndToast("Support conversation IDs reset") { supportChatRepository.resetConversationIds() }

    fun onResetDismissSupportNotificationPermissionsBanner() =
        updatePreferences("Support notification permissions banner has been reset") {
            // The copy clears only the dismissal flag; every other Preferences field stays as it
            // is.
            it.copy(hasDismissedSupportNotificationPermissionsBanner = false)
        }
}
