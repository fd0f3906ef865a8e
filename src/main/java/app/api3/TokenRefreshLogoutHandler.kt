/*
 * Clears the signed-in state after a logout and reports logouts that happened because of an
 * invalid IAM token. submit captures session details, resets IAM state, moves delegate data into
 * the shipment store, clears tables, notifications and a directory, and reschedules the profile
 * banner. If deletePushToken is true, it also clears the access token and all web cookies.
 * Otherwise it reports an error, foreground or background, depending on the loggedOut flag. logOut
 * sets that flag, and resetLogoutFlag clears it.
 */
package app.api3

import account.EncryptedPreferencesRepository
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.webkit.CookieManager
import app.analytics2.ProfileAnalytics
import app.cache.CacheSyncer
import app.delegate.DelegateRepository
import app.errorreporting.ErrorUtils
import melretor.MelreTor
import app.preferences.OrderService
import app.settings3.SettingsStore
import eu.ShipmentRepository
import app.ui.startIntentSafely
import com.zendeno.profile.UnintentionalBackgroundLogoutError
import com.zendeno.profile.UnintentionalForegroundLogoutError
import com.zendeno.profile.login.UnintentionalLogoutActivity
import f90.c1_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.threeten.bp.format.c_2

class TokenRefreshLogoutHandler(
    private val context: Context,
    private val commonPreferences: SettingsStore,
    private val preferences: OrderService,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val iamDelegateDbManager: DelegateRepository,
    private val trackingPushNotificationDbManager: ShipmentRepository,
    private val melreTor: MelreTor,
) : ApiResultKt, CacheSyncer {
    /**
     * Set only by logOut and cleared only by resetLogoutFlag; submit reads it to choose the
     * foreground or background report.
     */
    private var loggedOut: Boolean = false

    override fun resetLogoutFlag() {
        loggedOut = false
    }

    override suspend fun loadState() {
        // The summary must be read before clearAllTables, or the shipment repository would receive
        // nothing.
        val delegateList = iamDelegateDbManager.getCurrentDelegateSummary()
        trackingPushNotificationDbManager.insertShipments(delegateList)
        iamDelegateDbManager.clearAllTables()
        clearNotifications()
    }

    override suspend fun submit(deletePushToken: Boolean, errorReason: String?) {
        ProfileAnalytics.trackLogout(deletePushToken)

        // These values are read before the IAM reset below, so the error report still describes
        // the session being ended.
        val accountId = encryptedPreferencesRepository.getAccountId()
        val sessionCreatedAt = encryptedPreferencesRepository.getSessionCreatedAt()?.let { c_2.t.b(it) }
        val sessionTokenCreatedAt = encryptedPreferencesRepository.getSessionTokenCreatedAt()

        delay(100)

        // The access token is carried over by this reset; only the deletePushToken branch clears
        // it.
        encryptedPreferencesRepository.updateAndSaveIam(ResetIamStateFunction)

        loadState()

        melreTor.clearLukDir()

        // Reschedule the profile banner unless it has already been dismissed
        val profileBanner = preferences.readData().profileBanner
        // A missing banner is created and an undismissed one is pushed back thirty days; a
        // dismissed banner is left as it is.
        if (profileBanner == null || !profileBanner.isDismissed) {
            preferences.updateData(ThirtyDayExpiryFunction)
        }

        // Deliberate logout: clears the access token and every cookie and reports no error.
        if (deletePushToken) {
            encryptedPreferencesRepository.updateAndSaveIam(ClearIamStateFunction)

            withContext(c1_2.a()) {
                val instance: CookieManager = CookieManager.getInstance()
                instance.removeAllCookies(null)
                // flush makes the cookie removal persist to storage.
                instance.flush()
            }
        } else {
            // True only if logOut ran since the last resetLogoutFlag.
            if (loggedOut) {
                val error = UnintentionalForegroundLogoutError(
                    accountId,
                    sessionCreatedAt,
                    sessionTokenCreatedAt,
                )

                // A null errorReason becomes the text "null" here, so the key is always present.
                val params = mapOf(TOKEN_REFRESH_ERROR_KEY to errorReason.toString())

                ErrorUtils.reportError(error, "Got logged out in foreground due to invalid IAM token", params)

                context.startIntentSafely(
                    UnintentionalLogoutActivity.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } else {
                val error = UnintentionalBackgroundLogoutError(
                    accountId,
                    sessionCreatedAt,
                    sessionTokenCreatedAt,
                )

                val params = mapOf(TOKEN_REFRESH_ERROR_KEY to errorReason.toString())

                ErrorUtils.reportError(error, "Got logged out in background due to invalid IAM token", params)

                // Arms the next logOut call: that call sees true, launches the logout screen and
                // sets the flag back to false.
                commonPreferences.isPushEnabled = true
            }
        }
    }

    override fun logOut() {
        // The screen launches at most once per arming, because the flag is cleared here; loggedOut
        // is set whether or not it launches.
        if (commonPreferences.isPushEnabled) {
            commonPreferences.isPushEnabled = false

            context.startIntentSafely(
                UnintentionalLogoutActivity.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        loggedOut = true
    }

    private fun clearNotifications() {
        // cancelAll removes every notification this app has posted.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
    }

    companion object {
        internal const val TOKEN_REFRESH_ERROR_KEY = "token_refresh_error"
    }

}
