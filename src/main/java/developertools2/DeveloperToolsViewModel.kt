/*
 * Runs the device developer-tools actions. Three of the public handlers read a value through
 * OrderService inside a viewModelScope coroutine and pass it to a private copy helper. The others
 * call a reporting or sync entry point directly. Each copy helper puts its value on the clipboard
 * first, then logs it through ErrorLogger, then shows a short toast through the shared context.
 * Coroutines launched for the reads are cancelled along with the ViewModel's scope when it is
 * cleared.
 */
package developertools2

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.push.worker.PushNotificationSyncWorker
import app.errorreporting.ErrorReporter
import errorreporting.reportError
import kotlinx.coroutines.launch
import logging.ErrorLogger
import app.preferences.OrderService
import util.copyToClipboard

class DeveloperToolsViewModel(
    private val context: Context,
    private val preferencesRepository: OrderService,
) : ViewModel() {

    /**
     * Copies device-id to clipboard
     */
    fun onCopyDeviceId() {
        viewModelScope.launch {
            preferencesRepository.reference.let(::copyDeviceIdToClipboard)
        }
    }

    /**
     * Copies FCM token to clipboard
     */
    fun onCopyFcmToken() {
        viewModelScope.launch {
            preferencesRepository.readData().fcmToken.let(::copyFcmTokenToClipboard)
        }
    }

    /**
     * Copies Firebase Installation ID to clipboard
     */
    fun onCopyFirebaseInstanceId() {
        viewModelScope.launch {
            preferencesRepository.readData().firebaseInstallationId.let(::copyFirebaseInstanceIdToClipboard)
        }
    }

    /**
     * Crashes app
     */
    fun onCrashApp() {
        ErrorReporter.forceCrash()
    }

    /**
     * Logs non-fatal to crashlytics
     */
    fun onLogNonFatal() {
        // A new IllegalStateException with no message is passed along with the fixed text.
        reportError(IllegalStateException(), "Log from dev settings")
    }

    /**
     * Resyncs push notification settings
     */
    fun onResyncPushSettings() {
        PushNotificationSyncWorker.enqueueSync(context, true)
        // The toast is shown as soon as enqueueSync returns, not when any sync finishes.
        showToast("Syncing push notification settings")
    }

    private fun copyDeviceIdToClipboard(deviceId: String) {
        context.copyToClipboard("DeviceID Token", deviceId)
        ErrorLogger.log("Device ID: %s", deviceId)
        showToast("Copied DeviceID to clipboard")
    }

    private fun copyFcmTokenToClipboard(token: String?) {
        // A null token still produces a clipboard write, as an empty string, while the log line
        // gets the null itself.
        context.copyToClipboard("FCM Token", token ?: "")
        ErrorLogger.log("Firebase token: %s", token)
        showToast("Copied token to clipboard")
    }

    private fun copyFirebaseInstanceIdToClipboard(instanceId: String?) {
        context.copyToClipboard("Firebase Instance ID", instanceId ?: "")
        ErrorLogger.log("Firebase installation ID: %s", instanceId)
        showToast("Copied instance ID to clipboard")
    }

    private fun showToast(message: String) =
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
