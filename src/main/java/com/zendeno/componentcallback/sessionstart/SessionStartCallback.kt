/*
 * While the app is in the foreground, this code copies user data from the repository into
 * analytics user properties and error-reporting crumbs. onAppForegrounded creates a fresh
 * coroutine scope on the default dispatcher. It runs one refresh of user properties and starts one
 * collector per repository flow. onAppBackgrounded cancels that scope, which stops every
 * collector. The nullable scope is the only state the two callbacks share, so each background call
 * must follow a foreground call.
 */
package com.zendeno.componentcallback.sessionstart

import com.zendeno.common.analytics.userproperty.UserPropertyAnalytics
import com.zendeno.common.analytics.userproperty.UserPropertyRepository
import com.zendeno.common.analytics.userproperty.getAnalyticForMode
import com.zendeno.common.errorreporting.ErrorReporting
import com.zendeno.common.preferences.encrypted.isLevelledUp
import com.zendeno.common.preferences.encrypted.isLoggedIn
import com.zendeno.componentcallback.common.ZendeNoComponentCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class SessionStartCallback @Inject constructor(
    private val repository: UserPropertyRepository,
) : ZendeNoComponentCallback {

    /**
     * Holds the scope of the current foreground session, and is null while the app is
     * backgrounded.
     */
    private var scope: CoroutineScope? = null

    override fun onAppForegrounded() {
        Timber.d("Analytics log session start")

        // A new Job per foreground session makes all its children cancellable together. Each
        // launch is separate, so a long-running collect on one flow never blocks the others.
        scope = CoroutineScope(Dispatchers.Default + Job()).apply {
            // Runs a single refresh of the user properties, unlike the collectors below, which run
            // until the scope is cancelled.
            launch { repository.updateUserProperties() }
            launch {
                repository.appearanceModeFlow.collect {
                    UserPropertyAnalytics.updateUserInterfaceAppearance(mode = it.getAnalyticForMode())
                }
            }
            launch {
                repository.profileDelegatesCountFlow.collect {
                    UserPropertyAnalytics.updateProfileDelegatesCount(
                        emailCount = it.email,
                        phoneCount = it.phone,
                    )
                }
            }
            launch {
                repository.shipmentCountFlow.collect {
                    // Each emission writes the same three counts both as crumbs for error reports
                    // and as tracking properties for analytics.
                    ErrorReporting.addCrumb(
                        key = "incoming_shipment_count",
                        value = it.incoming
                    )
                    ErrorReporting.addCrumb(
                        key = "outgoing_shipment_count",
                        value = it.outgoing
                    )
                    ErrorReporting.addCrumb(
                        key = "archived_shipment_count",
                        value = it.archived
                    )
                    UserPropertyAnalytics.apply {
                        updateTrackingIncomingCount(it.incoming)
                        updateTrackingOutgoingCount(it.outgoing)
                        updateTrackingArchiveCount(it.archived)
                    }
                }
            }
            launch {
                repository.accountPreferencesFlow.collect {
                    // A missing user id is recorded as "none" in the crumb but is passed to
                    // analytics as null.
                    ErrorReporting.addCrumb(key = "user_id", value = it.userId ?: "none")
                    UserPropertyAnalytics.updateUserId(it.userId)
                    // The expiry crumb is skipped when there is no expiry. When there is one,
                    // ISO_INSTANT formats it in UTC ISO-8601 form.
                    it.accessTokenExpiry?.let { expiry ->
                        ErrorReporting.addCrumb(
                            key = "access_token_expiry",
                            value = DateTimeFormatter.ISO_INSTANT.format(expiry)
                        )
                    }
                    UserPropertyAnalytics.updateProfileUser(
                        isLevelledUp = it.isLevelledUp(),
                        isLoggedIn = it.isLoggedIn(),
                    )
                }
            }
            launch {
                repository.preferencesFlow.collect { preferences ->
                    UserPropertyAnalytics.updateNotificationSettings(
                        isImportantUpdatesEnabled = preferences.notifications.importantUpdatesEnabled,
                        isExperienceFeedbackPushEnabled = preferences.notifications.experienceFeedbackEnabled,
                    )
                }
            }
        }
    }

    override fun onAppBackgrounded() {
        // checkNotNull throws IllegalStateException if this runs without an earlier foreground
        // call. Cancelling the scope stops every collector launched above.
        checkNotNull(scope).cancel()
        // Clearing the field leaves it null, so the next foreground call starts from a fresh
        // scope.
        scope = null
    }
}
