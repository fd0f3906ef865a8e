/*
 * Exposes reactive settings streams and database-derived counts, and pushes device facts into
 * UserProperties. Database count queries arrive as Long flows; small Flow and FlowCollector
 * wrapper pairs narrow them to Int before combine merges them into a BookingResult. Trusted
 * identities and the encrypted payload are merged the same way into a BluetoothState. All flows
 * are built once at construction and handed out unchanged through plain getters. reportDeviceInfo
 * does not touch the flows.
 */
package app.analytics3

import android.content.Context
import app.delivery2.AppDatabase
import app.delivery2.RequestStatus
import app.preferences.OrderService
import app.settings3.SettingsStore
import app.support.PackageChecker
import account.AccountPreferences
import account.EncryptedPreferencesRepository
import dataflow.asQueryFlow
import dataflow.toCountFlow
import dataflow.toListFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import app.di.Direction

class TrackingStatusRepository(
    trackingDatabase: AppDatabase,
    private val context: Context,
    private val commonPreferences: SettingsStore,
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    preferencesRepository: OrderService
) {
    private val settingsFlow = preferencesRepository.state
    private val encryptedSettingsFlow = encryptedPreferencesRepository.encryptedSettings
    /**
     * Repeated equal panel states are dropped, so collectors only see real changes.
     */
    private val commonSettingsFlow = commonPreferences.getDefaultPanelState().distinctUntilChanged()
    /**
     * Each count is deduplicated before combining, so a BookingResult is emitted only when some
     * count changes. combine emits nothing until all three sources have emitted at least once.
     */
    private val trackingStatusFlow = combine(
        IncomingCountFlow(
            trackingDatabase.trackingDao().countByDirection(Direction.Incoming, false).asQueryFlow().toCountFlow()
        ).distinctUntilChanged(),
        OutgoingCountFlow(
            trackingDatabase.trackingDao().countByDirection(Direction.Outgoing, false).asQueryFlow().toCountFlow()
        ).distinctUntilChanged(),
        FilteredCountFlow(
            trackingDatabase.trackingDao().countFiltered(true).asQueryFlow().toCountFlow()
        ).distinctUntilChanged()
    ) { incoming, outgoing, filtered ->
        BookingResult(incoming, outgoing, filtered)
    }
    /**
     * Example: three approved identities, two matching the checker, and a non-null payload give
     * 2+1=3 for the Android count and 1+1=2 for the iOS count.
     */
    private val countsFlow = combine(
        trackingDatabase.identityDao().getTrustedIdentities().asQueryFlow().toListFlow(),
        EncryptedStringFlow(encryptedPreferencesRepository.encryptedSettings).distinctUntilChanged()
    ) { trustedIdentities, encryptedSettingsPayload ->
        val trustedFleets = trustedIdentities.filter { it.getStatus() == RequestStatus.Approved }
        // A non-null payload counts as exactly one device, and null counts as zero.
        val iOSDevicesCount = encryptedSettingsPayload?.let { 1 } ?: 0
        // The +1 keeps this count at one or more, even with no trusted identities.
        val androidDevicesCount =
            trustedFleets.count { identity ->
                PackageChecker.Companion.getInstance().matches(identity.getDelegateId())
            } + 1
        // These are the approved identities the checker does not match, plus the payload device.
        val iosCount =
            trustedFleets.count { identity ->
                !PackageChecker.Companion.getInstance().matches(identity.getDelegateId())
            } + iOSDevicesCount
        BluetoothState(androidDevicesCount, iosCount)
    }

    fun getEncryptedSettingsFlow() = encryptedSettingsFlow

    fun getCommonSettingsFlow() = commonSettingsFlow

    fun getSettingsFlow() = settingsFlow

    fun getCountsFlow() = countsFlow

    fun getTrackingStatusFlow() = trackingStatusFlow

    fun reportDeviceInfo() {

        // user refers to the UserProperties object itself, so these setters change state seen by
        // every other user of it.
        val user = UserProperties
        user.setDevMode(commonPreferences.getPaymentMethod())
        user.setMarket(commonPreferences.getUserProfile().getCountryCode())
        user.applyDeviceLanguage()
        // 0x20 is the night bit of Configuration.uiMode
        user.setSystemAppearance((context.resources.configuration.uiMode and 0x20) > 0)

        // A non-null launch intent is treated as the package being installed.
        user.setBankIdInstalled(context.packageManager.getLaunchIntentForPackage("com.bankid.bus") != null)
        user.setTelriTraInstalled(context.packageManager.getLaunchIntentForPackage("dk.telritra.app.android") != null)
    }

    /**
     * Narrows each Long count to Int through IncomingCountCollector. toInt keeps only the low 32
     * bits, so a count above Int.MAX_VALUE would wrap.
     */
    private class IncomingCountFlow(private val source: Flow<Long>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect(IncomingCountCollector(collector))
        }
    }

    private class IncomingCountCollector(private val collector: FlowCollector<Int>) : FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            return collector.emit(value.toInt())
        }
    }

    /**
     * Works like IncomingCountFlow, but for the outgoing count.
     */
    private class OutgoingCountFlow(private val source: Flow<Long>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect(OutgoingCountCollector(collector))
        }
    }

    private class OutgoingCountCollector(private val collector: FlowCollector<Int>) : FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            return collector.emit(value.toInt())
        }
    }

    /**
     * Works like IncomingCountFlow, but for the filtered count.
     */
    private class FilteredCountFlow(private val source: Flow<Long>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect(FilteredCountCollector(collector))
        }
    }

    private class FilteredCountCollector(private val collector: FlowCollector<Int>) : FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            return collector.emit(value.toInt())
        }
    }

    /**
     * Replaces each AccountPreferences emission with its payload, which may be null. countsFlow
     * then deduplicates these values.
     */
    private class EncryptedStringFlow(private val source: Flow<AccountPreferences>) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            source.collect(EncryptedStringCollector(collector))
        }
    }

    private class EncryptedStringCollector(private val collector: FlowCollector<String?>) :
        FlowCollector<AccountPreferences> {
        override suspend fun emit(value: AccountPreferences) {
            return collector.emit(value.getPayload())
        }
    }
}
