/*
 * Backs a developer menu of device diagnostics: crash and non-fatal error reporting, copying
 * identifiers to the clipboard, and enqueuing a push notification settings sync. Copy actions
 * launch in viewModelScope, read the value from the preferences repository, then hand it to a
 * private helper that copies it, logs it through a_2.a and shows a short toast. All toasts use the
 * context the view model holds.
 */
package com.zendeno.more.developertoolscompose.ui.device

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.push.worker.PushNotificationSyncWorker
import e80.a_2
import kotlinx.coroutines.launch
import app.recording.ExceptionReporting as CrashReporting
import rg.logNonFatal
import ui.ClipboardUtils
import xg.PreferencesRepository

class DebugMenuDeviceViewModel(
    private val context: Context,
    private val preferencesRepository: PreferencesRepository
) : ViewModel() {
    fun testCrash() {
        CrashReporting.testCrash()
    }

    fun logNonFatalError() {
        // Reports a new IllegalStateException with no message of its own, so the accompanying text
        // is what identifies this entry.
        logNonFatal(IllegalStateException(), "Log from dev settings")
    }

    private fun copyDeviceIdToClipboard(deviceId: String) {
        ClipboardUtils.copyToClipboard(context, "DeviceID Token", deviceId)
        a_2.a.a("Device ID: %s", deviceId)
        showToast("Copied DeviceID to clipboard")
    }

    private fun copyFcmTokenToClipboard(fcmToken: String?) {
        // A null token is copied as an empty string so the clipboard always receives text, while
        // the log call below still gets the raw, possibly null, value.
        ClipboardUtils.copyToClipboard(context, "FCM Token", fcmToken ?: "")
        a_2.a.a("Firebase token: %s", fcmToken)
        showToast("Copied token to clipboard")
    }

    private fun copyFirebaseInstanceIdToClipboard(firebaseInstanceId: String?) {
        ClipboardUtils.copyToClipboard(context, "Firebase Instance ID", firebaseInstanceId ?: "")
        a_2.a.a("Firebase installation ID: %s", firebaseInstanceId)
        showToast("Copied instance ID to clipboard")
    }

    fun copyDeviceId() {
        // If the view model is cleared before the read returns, the coroutine is cancelled and no
        // copy or toast happens.
        viewModelScope.launch {
            val deviceId = preferencesRepository.getDeviceId()
            copyDeviceIdToClipboard(deviceId)
        }
    }

    fun copyFcmToken() {
        viewModelScope.launch {
            val fcmToken = preferencesRepository.getPreferences().fcmToken
            copyFcmTokenToClipboard(fcmToken)
        }
    }

    fun copyFirebaseInstanceId() {
        viewModelScope.launch {
            val firebaseInstanceId = preferencesRepository.getPreferences().firebaseInstanceId
            copyFirebaseInstanceIdToClipboard(firebaseInstanceId)
        }
    }

    fun syncPushNotifications() {
        // The toast appears as soon as the work is enqueued, not when the sync finishes.
        PushNotificationSyncWorker.enqueue(context, true)
        showToast("Syncing push notification settings")
    }

    private fun showToast(message: String) {
        // Callers run inside viewModelScope, which uses the main dispatcher, so the toast is
        // created on the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
