/*
 * Answers each repository call shown here with fixed, in-memory data and no network or storage,
 * for use when the provider sees shouldMockSydaTix set to true. Lookups ignore their itemId, type
 * and mode arguments, so every item resolves to the same locker and service point. The reporting
 * and marking methods keep no state, so nothing they receive changes what later lookups return.
 */
package com.zendeno.sydatix.manager.support

import com.google.android.gms.maps.model.LatLng
import com.zendeno.data.ItemId
import com.zendeno.location.ServicePointType
import com.zendeno.jsoncache.remoteconfig.LockerConfiguration
import com.zendeno.location.DistributionPointType
import com.zendeno.location.ServicePoint
import com.zendeno.sydatix.common.data.SydaTixCredentials
import com.zendeno.sydatix.common.data.SydaTixLocation
import com.zendeno.sydatix.common.data.SydaTixLocationInfo
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.ui.error.ServicePointInfo
import com.zendeno.sydatix.ui.open.mvp.CompartmentInfo
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.Instant

@Singleton
class SydaTixSupportRepositorySimulated @Inject constructor() : SydaTixSupportRepository {
    /**
     * One shared service point. getServicePoint, getServicePointForDropOffItem and
     * getSydaTixLocationInfo all derive from it, so their id and address always match.
     */
    private val servicePoint = ServicePoint(
        servicePointId = "1883910",
        name = "Paketbox Exempelvägen 1",
        address = ServicePoint.Address(
            streetName = "Exempelvägen",
            streetNumber = "1",
            postalCode = "11111",
            city = "EXEMPELSTAD",
            countryCode = "SE"
        ),
        coordinate = LatLng(59.34938551, 18.00958456),
        openingHours = emptyMap(),
        specialDateList = emptyList(),
        dropOffTimes = emptyMap(),
        distributionPointType = ServicePointType.MyBox,
        locationDetail = "Utomhus till vänster om huvudentrén",
        located = ServicePoint.PlacementType.Outdoor
    )

    /**
     * Every itemId gets the same indoor compartment number 3 with the default locker
     * configuration.
     */
    override suspend fun getCompartmentInfo(itemId: String) = CompartmentInfo(
        lockerName = "Sydatix name",
        lockerModel = "sydatix",
        compartmentNumber = 3,
        location = SydaTixLocation.INDOOR,
        lockerConfiguration = LockerConfiguration.getDefaultLockerConfiguration()
    )

    override suspend fun getSydaTixName(itemId: String) = "Sydatix name"

    /**
     * Both fields are read from the shared servicePoint, so the name and street line match what
     * getServicePoint returns; distributionPointType is not used.
     */
    override suspend fun getServicePointForDropOffItem(
        itemId: String,
        distributionPointType: DistributionPointType
    ) = ServicePointInfo(
        servicePointName = servicePoint.name,
        streetAddress = servicePoint.address.streetLine
    )

    override suspend fun getServicePoint(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode
    ) = servicePoint

    /**
     * Builds a fresh object on each call, with a new random UUID and the current Instant, so two
     * calls give credentials that differ in those fields even for the same itemId.
     */
    override suspend fun getSydaTixCredentials(itemId: String): SydaTixCredentials {
        return SydaTixCredentials(
            UUID.randomUUID(),
            "",
            null,
            SydaTixLocation.INDOOR,
            ItemId(""),
            0,
            emptyList(),
            "",
            false,
            null,
            Instant.now(),
            null
        )
    }

    override suspend fun getSupportPhoneNumberForSydaTixType(sydaTixType: SydaTixType) = "+00000000000"

    override suspend fun reportSuccessfulDropOffToBackend(itemId: String) {
        // should do nothing for mocked instance
    }

    /**
     * Like the drop-off report above, this and markReservationAsDroppedOffLocally record nothing,
     * so repeated calls are harmless and lookups stay unchanged.
     */
    override suspend fun markParcelTokenAsUsed(itemId: String) {}

    override suspend fun markReservationAsDroppedOffLocally(
        itemId: String,
        sydaTixMode: SydaTixMode,
    ) {}

    /**
     * Reuses the same servicePoint instance as getServicePoint, paired with an OUTDOOR location
     * and the name that getSydaTixName returns.
     */
    override suspend fun getSydaTixLocationInfo(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode,
    ) = SydaTixLocationInfo(
        servicePoint = servicePoint,
        sydaTixLocation = SydaTixLocation.OUTDOOR,
        sydaTixName = "Sydatix name"
    )
}
