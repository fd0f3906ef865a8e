/*
 * Backs a developer-settings device screen whose public actions either copy an identifier from
 * PreferencesRepository to the clipboard or trigger diagnostics: a crash, a logged non-fatal or a
 * push-settings resync. Each copy action reads inside a viewModelScope coroutine, then hands the
 * value to a private helper that copies it, logs it with Timber and shows a short Toast through
 * the application Context.
 */
package com.zendeno.settings.developertoolscompose.ui.device

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.errorreporting.ErrorReporting
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.PreferencesRepository
import app.util.copyToClipboard
import com.zendeno.push.worker.PushNotificationSyncWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class DebugMenuDeviceViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {

    fun copyDeviceId() {
        // viewModelScope runs on the main dispatcher, so the Toast shown after the read stays on
        // the main thread.
        viewModelScope.launch {
            copyDeviceIdToClipboard((preferencesRepository.deviceId()))
        }
    }

    fun copyFcmToken() {
        viewModelScope.launch {
            val currentPreferences = preferencesRepository.currentPreferences()
            // fcmToken may be null; the helper still copies and toasts in that case.
            copyFcmTokenToClipboard(currentPreferences.fcmToken)
        }
    }

    fun copyFirebaseInstanceId() {
        viewModelScope.launch {
            val currentPreferences = preferencesRepository.currentPreferences()
            copyFirebaseInstanceIdToClipboard(currentPreferences.firebaseInstallationId)
        }
    }

    fun crashApp() {
        ErrorReporting.crash()
    }

    fun logNonFatal() {
        // The exception is created and logged but never thrown, so the app keeps running.
        IllegalStateException().log("Log from dev settings")
    }

    fun resyncPushNotificationSettings() {
        PushNotificationSyncWorker.enqueue(context, syncAll = true)
        // The Toast appears as soon as the work is enqueued, not when the sync finishes.
        showToast("Syncing push notification settings")
    }

    private fun copyDeviceIdToClipboard(deviceId: String) {
        context.copyToClipboard("DeviceID Token", deviceId)
        Timber.d("Device ID: %s", deviceId)

        showToast("Copied DeviceID to clipboard")
    }

    private fun copyFcmTokenToClipboard(firebaseToken: String?) {
        // A null token is copied as an empty string, while Timber logs it as "null".
        context.copyToClipboard("FCM Token", firebaseToken.orEmpty())
        Timber.d("Firebase token: %s", firebaseToken)

        showToast("Copied token to clipboard")
    }

    private fun copyFirebaseInstanceIdToClipboard(firebaseToken: String?) {
        context.copyToClipboard("Firebase Instance ID", firebaseToken.orEmpty())
        Timber.d("Firebase installation ID: %s", firebaseToken)

        showToast("Copied instance ID to clipboard")
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
