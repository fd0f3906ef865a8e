/*
 * Logs the user out and tracks whether the app is in the foreground. logout first reads the token
 * details for error reporting, then clears most account fields, wipes tracked parcel data and this
 * app's notifications, deletes images and postpones an undismissed profile banner. The
 * isForeground flag is set by onAppForegrounded and cleared by onAppBackgrounded. For a logout the
 * user did not trigger, that flag decides whether UnintentionalLogoutActivity opens at once or a
 * startup flag is set for the next onAppForegrounded to consume. Only a user-triggered logout also
 * clears userEmail and web cookies.
 */
package com.zendeno.profile

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.webkit.CookieManager
import com.melsanor.apputils.common.ui.tryOpen
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.preferences.encrypted.ResidenceType
import com.zendeno.componentcallback.common.ZendeNoComponentCallback
import com.zendeno.melretor.MelreTorImpl
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.login.UnintentionalLogoutActivity
import com.zendeno.profile.registerdelegate.db.IamDelegateDbManager
import com.zendeno.push.db.TrackingPushNotificationDbManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * Being a singleton, the one isForeground flag is shared between the lifecycle callbacks and
 * logout.
 */
@Singleton
public class ProfileRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val commonPreferences: CommonPreferences,
    private val preferences: PreferencesRepository,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val iamDelegateDbManager: IamDelegateDbManager,
    private val trackingPushNotificationDbManager: TrackingPushNotificationDbManager,
    private val melreTor: MelreTorImpl,
) : ProfileRepository, ZendeNoComponentCallback {

    override suspend fun logout(isUserTriggered: Boolean, tokenRefreshError: String?) {
        ProfileAnalytics.logLogout(isUserTriggered)

        // Tokens are read before the account preferences are cleared below, and only their length
        // is kept: a 40-character token becomes "<redacted, length 40>".
        val oldAccessToken = redactToken(encryptedPreferencesRepository.accessToken())
        val oldAccessTokenExpiry = encryptedPreferencesRepository.accessTokenExpiry()?.let {
            DateTimeFormatter.ISO_INSTANT.format(it)
        }
        val oldRefreshToken = redactToken(encryptedPreferencesRepository.refreshToken())

        delay(100)
        encryptedPreferencesRepository.updateAccountPreferences { accountPreferences ->
            // Clear the stored account data except userEmail and the seventh field,
            // and reset the residence type to House
            accountPreferences.copy(
                null, null, null, null, accountPreferences.userEmail, null, accountPreferences.component7(),
                null, null, null, null, null, ResidenceType.House, null, null, null, null
            )
        }
        removeParcelsAndUnsubscribeTrackingNotifications()
        melreTor.deleteAllImages()

        val profileBanner = preferences.currentPreferences().profileBanner

        // Banner not dismissed yet: postpone it by 30 days from now
        if (profileBanner?.hasBeenDismissed != true) {
            preferences.update { prev ->
                val promptPhoneDismissedAtInstant = Instant.now().plus(30, ChronoUnit.DAYS)
                // A logout on day 0 sets showAt to day 30. An existing banner keeps its other
                // fields, and a missing one is created with only showAt set.
                prev.copy(
                    profileBanner = prev.profileBanner?.copy(showAt = promptPhoneDismissedAtInstant)
                        ?: Preferences.ProfileBanner(showAt = promptPhoneDismissedAtInstant)
                )
            }
        }

        // Logouts not triggered by the user are reported; the user is told now or on the next start
        if (!isUserTriggered) {
            // isForeground starts as false, so a logout before the first onAppForegrounded takes
            // the background path.
            if (isForeground) {
                // tokenRefreshError.toString() records the text "null" when no error was passed.
                log(
                    UnintentionalForegroundLogoutError(oldAccessToken, oldAccessTokenExpiry, oldRefreshToken),
                    "Got logged out in foreground due to invalid IAM token",
                    listOf("token_refresh_error" to tokenRefreshError.toString())
                )
                val intent = UnintentionalLogoutActivity.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The intent is started from the application context, which is why
                // FLAG_ACTIVITY_NEW_TASK is added.
                context.tryOpen(intent)
            } else {
                log(
                    UnintentionalBackgroundLogoutError(oldAccessToken, oldAccessTokenExpiry, oldRefreshToken),
                    "Got logged out in background due to invalid IAM token",
                    listOf("token_refresh_error" to tokenRefreshError.toString())
                )
                commonPreferences.shouldShowUnintentionalLogoutOnStartup = true
            }
            // Returning here skips clearing userEmail and cookies, so the stored email survives an
            // unintended logout.
            return
        }

        encryptedPreferencesRepository.updateAccountPreferences { accountPreferences ->
            accountPreferences.copy(userEmail = null)
        }

        withContext(Dispatchers.Default) {
            val cookieManager = CookieManager.getInstance()
            // No completion callback is passed. flush then writes the emptied cookie store to
            // persistent storage.
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        }
    }

    /**
     * A null token stays null, so the error report can tell a missing token from an empty one,
     * which shows as length 0.
     */
    private fun redactToken(token: String?): String? =
        token?.let { "<redacted, length ${it.length}>" }

    private var isForeground: Boolean = false

    override fun onAppBackgrounded() {
        isForeground = false
    }

    override fun onAppForegrounded() {
        if (commonPreferences.shouldShowUnintentionalLogoutOnStartup) {
            // The flag is reset before the screen opens, so each background logout shows the
            // screen at most once.
            commonPreferences.shouldShowUnintentionalLogoutOnStartup = false
            val intent = UnintentionalLogoutActivity.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.tryOpen(intent)
        }
        // The flag is set only after the startup check, which always uses the stored preference
        // rather than this in-memory state.
        isForeground = true
    }

    override suspend fun removeParcelsAndUnsubscribeTrackingNotifications() {
        // The ids must be read before the tracking database is wiped, or there would be nothing to
        // mark as dirty.
        val shipmentIds = iamDelegateDbManager.getShipmentIds()
        trackingPushNotificationDbManager.markTrackingsPushNotificationsAsDirty(shipmentIds)
        iamDelegateDbManager.removeAllDataFromTrackingDatabase()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // cancelAll removes every notification this app has posted, not only tracking ones.
        notificationManager.cancelAll()
    }
}
