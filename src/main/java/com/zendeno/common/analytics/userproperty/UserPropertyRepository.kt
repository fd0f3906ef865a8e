/*
 * Gathers the app state that analytics reports as user properties. Some of it is exposed as flows:
 * preferences, appearance mode, and shipment and delegate counts. The counts come from database
 * queries that are re-read whenever their tables change and are merged with `combine`.
 * `updateUserProperties` reads settings, device configuration and installed apps at the moment it
 * is called and pushes each value to `UserPropertyAnalytics`.
 */
package com.zendeno.common.analytics.userproperty

import android.content.Context
import android.content.res.Configuration
import com.melsanor.apputils.common.util.Patterns
import com.zendeno.TrackingDirection
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.AccountPreferences
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.persistence.PersistedProfileDelegateStatus
import com.zendeno.persistence.ProfileDelegate
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.preferences.AppearanceMode
import com.zendeno.preferences.CommonPreferences
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOne
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Hilt provides one instance, so these flow objects are built once. They are still cold flows, so
 * each collector runs its own queries.
 */
@Singleton
class UserPropertyRepository @Inject constructor(
    trackingDatabase: TrackingDatabase,
    @ApplicationContext private val context: Context,
    private val commonPreferences: CommonPreferences,
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    preferencesRepository: PreferencesRepository,
) {
    val preferencesFlow: Flow<Preferences> = preferencesRepository.preferencesFlow
    val accountPreferencesFlow: Flow<AccountPreferences> = encryptedPreferencesRepository.accountPreferencesFlow
    /**
     * Repeated equal modes are dropped, so collectors only see actual changes.
     */
    val appearanceModeFlow: Flow<AppearanceMode> = commonPreferences.appearanceModeFlow
        .distinctUntilChanged()

    /**
     * Emits only after all three counts have produced a value, then again whenever one of them
     * changes. Each query's Long result is converted to Int and deduplicated, so a table write
     * that leaves a count unchanged triggers nothing. Example: 3 incoming, 0 outgoing and 5
     * archived give ShipmentCount(3, 0, 5).
     */
    val shipmentCountFlow: Flow<ShipmentCount> = combine(
        trackingDatabase.shipmentDataQueries.shipmentCountForDirection(TrackingDirection.Incoming, false)
            .asFlow().mapToOne().map { it.toInt() }.distinctUntilChanged(),
        trackingDatabase.shipmentDataQueries.shipmentCountForDirection(TrackingDirection.Outgoing, false)
            .asFlow().mapToOne().map { it.toInt() }.distinctUntilChanged(),
        trackingDatabase.shipmentDataQueries.shipmentCountForArchiveStatus(true)
            .asFlow().mapToOne().map { it.toInt() }.distinctUntilChanged()
    ) { inc, out, arc -> ShipmentCount(inc, out, arc) }

    val profileDelegatesCountFlow: Flow<ProfileDelegateCount> = combine(
        trackingDatabase.profileDelegateQueries.selectProfileDelegates().asFlow().mapToList(),
        encryptedPreferencesRepository.accountPreferencesFlow.map { it.userPhone }.distinctUntilChanged(),
        ProfileDelegateCountCombiner
    )

    fun updateUserProperties() {
        UserPropertyAnalytics.updateDevMode(globalApiState = commonPreferences.globalApiState)
        UserPropertyAnalytics.updateMarket(countryCode = commonPreferences.country.countryCode)
        UserPropertyAnalytics.updateLanguage()
        // ANDing `uiMode` with the night-yes flag leaves a nonzero value only when the night bits
        // say night mode is on.
        UserPropertyAnalytics.updateSystemAppearance(
            darkMode = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) > 0
        )
        // `getLaunchIntentForPackage` returns null when no launchable app with that package is
        // visible to this app, and that counts as not installed.
        UserPropertyAnalytics.updateBankIdInstalled(
            isInstalled = context.packageManager.getLaunchIntentForPackage("com.bankid.bus") != null
        )
        UserPropertyAnalytics.updateTelriTraInstalled(
            isInstalled = context.packageManager.getLaunchIntentForPackage("dk.telritra.app.android") != null
        )
    }
}

// Counts approved delegates by whether their id is an e-mail address; a known phone number adds one to the other count.
private val ProfileDelegateCountCombiner: suspend (List<ProfileDelegate>, String?) -> ProfileDelegateCount =
    { delegates, profilePhone ->
        val approved = delegates.filter { it.status == PersistedProfileDelegateStatus.Approved }
        ProfileDelegateCount(
            email = approved.count { Patterns.EMAIL_ADDRESS matches it.delegateId.id },
            phone = approved.count { !(Patterns.EMAIL_ADDRESS matches it.delegateId.id) } + (if (profilePhone == null) 0 else 1),
        )
    }
