/*
 * Implements SydaTixRepository with fixed sample locker and service-point data, and only writes
 * debug logs where events would otherwise be reported. The one live lookup is the support phone
 * numbers, which are read from the first value of the remote config contact-info flow by country
 * code and section id. Compartment info combines fixed locker fields with a configuration that the
 * locker configuration cache returns for the model, or the default configuration if the cache has
 * none. The event handlers write debug lines through Timber and keep no state, so they can be
 * called in any order.
 */
package com.zendeno.sydatix.common.repositories

import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.jsoncache.remoteconfig.LockerConfiguration
import com.zendeno.jsoncache.remoteconfig.SydatixLockerConfigurationCache
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import com.zendeno.location.ServicePointType
import com.zendeno.location.ServicePoint
import com.zendeno.obletia.network.ObletiaDeviation
import com.zendeno.obletia.network.ObletiaEvent
import com.zendeno.sydatix.common.analytics.SydaTixErrorAnalytics
import com.zendeno.sydatix.common.data.CompartmentInfo
import com.zendeno.sydatix.common.data.SydaTixLocation
import com.zendeno.sydatix.common.data.SydaTixLocationInfo
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import kotlinx.coroutines.flow.first
import timber.log.Timber
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MockedSydaTixRepository @Inject constructor(
    private val remoteConfigRepository: RemoteConfigRepository,
    private var sydatixLockerConfigurationCache: SydatixLockerConfigurationCache,
) : SydaTixRepository {

    /**
     * Built once per instance and shared by getSydaTixLocationInfo. Its name matches the literal
     * that getSydaTixName returns, so a change to one needs the same change to the other or the
     * two results will differ.
     */
    private val servicePoint = ServicePoint(
        servicePointId = "1883910",
        name = "Paketbox Exempelgatan 1",
        address = ServicePoint.Address(
            streetName = "Exempelgatan", streetNumber = "1", postalCode = "12345", city = "EXEMPELSTAD", countryCode = "SE"
        ),
        coordinate = LatLng(59.0, 18.0),
        openingHours = emptyMap(),
        specialDateList = emptyList(),
        dropOffTimes = emptyMap(),
        distributionPointType = ServicePointType.MyBox,
        locationDetail = "Utomhus till vänster om huvudentrén",
        located = ServicePoint.PlacementType.Outdoor
    )

    private suspend fun fetchFinlandPhoneNumber(): String {
        // first() suspends until the flow emits and then takes only that value, so a later remote
        // config update is not seen by this call.
        val contactInfo = remoteConfigRepository.contactInfoFlow.first()
        // This falls back to an empty string when the Finland entry, its sections, a section with
        // id "telephone", or that section's phone is missing, so callers get "" rather than null.
        return contactInfo[ZendeNoCountry.Finland.countryCode]?.sections?.firstOrNull { it.id == "telephone" }?.phone
            ?: ""
    }

    private suspend fun fetchSwedenPhoneNumber(): String {

        val contactInfo = remoteConfigRepository.contactInfoFlow.first()
        return contactInfo[ZendeNoCountry.Sweden.countryCode]?.sections?.firstOrNull { it.id == "telephone" }?.phone
            ?: ""
    }

    private suspend fun fetchDenmarkPhoneNumber(): String {
        val contactInfo = remoteConfigRepository.contactInfoFlow.first()
        // Denmark looks up the section id "pakkeboks" rather than "telephone", unlike the Sweden
        // and Finland lookups. It has the same empty-string fallback.
        return contactInfo[ZendeNoCountry.Denmark.countryCode]?.sections?.firstOrNull { it.id == "pakkeboks" }?.phone
            ?: ""
    }

    /**
     * itemId is ignored, so every item gets the same compartment 7 in the same outdoor locker.
     */
    override suspend fun getCompartmentInfo(itemId: String): CompartmentInfo {
        return CompartmentInfo(
            lockerName = "sydatix",
            lockerModel = "IN180-16-I-001",
            compartmentNumber = 7,
            location = SydaTixLocation.OUTDOOR,
            lockerConfiguration = sydatixLockerConfigurationCache.getLockerConfiguration("IN180-16-I-001")
                ?: LockerConfiguration.getDefaultLockerConfiguration(),
            lockerId = "12345"
        )

    }

    /**
     * Returns the same placeholder values with an empty authList for any itemId.
     */
    override suspend fun getObletiaData(itemId: String): ObletiaData {
        return ObletiaData(
            authList = listOf(),
            compartmentNumber = 5124L,
            lockerLocationName = "Esmeralda Walter",
            lockerName = "Scotty Rowland",
            lockerUid = "fabulas",
            encodedToken = "definitionem"
        )
    }

    /**
     * Each type resolves through one country's contact info. For example, MyBox reads the Sweden
     * entry, and it gets "" when that entry has no telephone section.
     */
    override suspend fun getSupportPhoneNumberForSydaTixType(sydaTixType: SydaTixType): String {
        // The when has no else branch, so adding a new SydaTixType value forces a new support
        // number mapping here.
        return when (sydaTixType) {
            SydaTixType.Naerboks -> fetchDenmarkPhoneNumber()
            SydaTixType.MyBox -> fetchSwedenPhoneNumber()
            SydaTixType.Lahiboksi -> fetchFinlandPhoneNumber()
        }
    }

    /**
     * All three parameters are ignored. The name comes from servicePoint, so it always agrees with
     * the service point that is returned.
     */
    override suspend fun getSydaTixLocationInfo(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode
    ): SydaTixLocationInfo {
        return SydaTixLocationInfo(
            servicePoint = servicePoint,
            sydaTixLocation = SydaTixLocation.OUTDOOR,
            sydaTixName = servicePoint.name
        )
    }

    override suspend fun getSydaTixName(itemId: String): String {
        return "Paketbox Exempelgatan 1"
    }

    /**
     * This handler and the ones below it only log. Nothing is sent or stored, so they cannot fail
     * on remote errors.
     */
    override suspend fun handleConfirmedDelivery(itemId: String) {
        Timber.d("Sydatix log confirmed delivery analytics")
    }

    override suspend fun handleOnDisconnected(
        itemId: String,
        sydaTixMode: SydaTixMode,
        sydaTixType: SydaTixType,
        hasOpened: Boolean,
        opening: Boolean,
        hasConnected: Boolean,
    ) {
        Timber.d("Sydatix log disconnected analytics")
    }

    override suspend fun handleOnSydaTixClosed(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode,
    ) {
        Timber.d("Sydatix logging jallevan closed analytics")
    }

    override suspend fun handleOnSydaTixConnected(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode,
    ) {
        Timber.d("Sydatix logging jallevan connected analytics")
    }

    override suspend fun handleOnSydaTixOpen(itemId: String, sydaTixType: SydaTixType, sydaTixMode: SydaTixMode) {
        Timber.d("Sydatix on sydatix open")
        Timber.d("Sydatix logging jallevan open analytics")
        Timber.d("Sydatix mark parcel token as used")

        // Every mode except Pickup takes the dropped-off branch, so a mode value added later will
        // log a drop-off unless this check changes.
        if (sydaTixMode != SydaTixMode.Pickup) {
            Timber.d("Sydatix mark reservation as dropped off")
        } else {
            Timber.d("Sydatix is in pickup mode so we dont mark reservation as dropped off")
        }
    }

    override suspend fun handleOnSydaTixReOpen(
        itemId: String,
        sydaTixMode: SydaTixMode,
        sydaTixType: SydaTixType,
    ) {
        Timber.d("Sydatix log reopen analytics")
    }

    override suspend fun handleSydaTixProblem(
        itemId: String, sydaTixMode: SydaTixMode, sydaTixType: SydaTixType,
        sydaTixErrorAnalytics: SydaTixErrorAnalytics,
    ) {
        // The analytics object appears in the log through its string form.
        Timber.d("Sydatix log sydatix problem analytics $sydaTixErrorAnalytics")
    }

    override suspend fun logSydaTixOpenTokenReceived(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode,
    ) {
        Timber.d("Sydatix logging jallevan open token received analytics")
    }

    /**
     * The event and hardwareData are not used, and only a fixed message is logged.
     */
    override suspend fun reportAccessEvent(itemId: String, obletiaEvent: ObletiaEvent, hardwareData: String) {
        Timber.d("Sydatix reported access event")
    }

    /**
     * Like reportAccessEvent, this ignores the deviation and hardwareData and only logs.
     */
    override suspend fun reportDeviationEvent(itemId: String, obletiaDeviation: ObletiaDeviation, hardwareData: String) {
        Timber.d("Sydatix reported deviation event")
    }
}
