/*
 * Copies repository data into user properties and error-report keys while a session runs. start
 * builds a scope and passes six blocks to its d: one device-info report and five flow collections,
 * each collected by a private object. stop cancels that scope and must follow a start.
 */
package app.session

import app.analytics3.DelegateCounts
import app.analytics3.ShipmentCounts
import app.analytics3.ThemeModeMapper
import app.analytics3.TrackingStatusRepository
import app.analytics3.UserProperties
import app.errorreporting.ErrorReporter
import app.preferences.Preferences
import app.settings3.ThemeMode
import app.sync.CacheSyncer
import account.AccountPreferences
import account.hasAccessToken
import account.hasPartyIdAndToken
import ib0.a_2
import f90.a2_2
import f90.c1_2
import f90.d
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.format.DateTimeFormatter

internal class SessionLogger(private val repository: TrackingStatusRepository) : CacheSyncer {
    private var sessionScope: CoroutineScope? = null

    override fun stop() {
        // checkNotNull throws IllegalStateException when there is no scope, for example if stop is
        // called before start or twice in a row.
        checkNotNull(sessionScope).cancel()
        // Clearing the field makes a second stop fail the check above.
        sessionScope = null
    }

    override fun start() {
        a_2.a.a("Analytics log session start")
        // Each start builds a new scope from the c1_2 and a2_2 context elements, and stop later
        // cancels this same scope.
        sessionScope = CoroutineScope(c1_2.a() + a2_2.b()).also { scope ->
            scope.d { repository.reportDeviceInfo() }
            scope.d { repository.commonSettingsFlow.collect(EventReporter) }
            scope.d { repository.countsFlow.collect(StatusReporter) }
            scope.d { repository.trackingStatusFlow.collect(ShipmentCountReporter) }
            scope.d { repository.encryptedSettingsFlow.collect(UserSessionReporter) }
            scope.d { repository.settingsFlow.collect(ScreenReporter) }
        }
    }

    private object EventReporter : FlowCollector<ThemeMode> {
        override suspend fun emit(value: ThemeMode) {
            UserProperties.setInterfaceAppearance(ThemeModeMapper.toLabel(value))
        }
    }

    private object StatusReporter : FlowCollector<DelegateCounts> {
        override suspend fun emit(value: DelegateCounts) {
            UserProperties.setDelegateCounts(value.total, value.pending)
        }
    }

    private object ShipmentCountReporter : FlowCollector<ShipmentCounts> {
        override suspend fun emit(value: ShipmentCounts) {
            // Each count goes both to an error-report key and to a user property. For example,
            // incoming = 3 sets incoming_shipment_count to 3 and the incoming tracking count to 3.
            ErrorReporter.setIntKey("incoming_shipment_count", value.incoming)
            ErrorReporter.setIntKey("outgoing_shipment_count", value.outgoing)
            ErrorReporter.setIntKey("archived_shipment_count", value.archived)
            UserProperties.setTrackingIncomingCount(value.incoming)
            UserProperties.setTrackingOutgoingCount(value.outgoing)
            UserProperties.setTrackingArchivedCount(value.archived)
        }
    }

    private object UserSessionReporter : FlowCollector<AccountPreferences> {
        override suspend fun emit(value: AccountPreferences) {
            ErrorReporter
                .setStringKey("user_id", value.partyId ?: "none")
            UserProperties.sendEvent(value.partyId)

            // The expiry key is written only when an expiry exists, formatted by ISO_INSTANT as a
            // UTC instant string.
            value.accessTokenExpiry?.let { accessTokenExpiry ->
                ErrorReporter
                    .setStringKey("access_token_expiry", DateTimeFormatter.ISO_INSTANT.format(accessTokenExpiry))
            }

            UserProperties.setProfileUser(
                value.hasPartyIdAndToken,
                value.hasAccessToken
            )
        }
    }

    private object ScreenReporter : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            UserProperties.run {
                // Only the two notification switches are taken from each Preferences emission.
                setNotificationSettings(
                    isNotificationOn = value.notifications.isNotificationOn,
                    isUpdateOn = value.notifications.isUpdateOn
                )
            }
        }
    }
}
