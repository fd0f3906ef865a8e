/*
 * Builds the parcel database from a driver and a full set of column adapters, and exposes that
 * database's schema, through two extension functions on w60.d_2 that never read their receiver.
 * schema hands back ParcelDatabase.Schema. createDatabase wraps a driver and every adapter in a
 * new ParcelDatabase. Query classes that hold the ParcelDatabase, such as
 * JalleVanAccessCodeQueries, read adapters back from it by property name to encode values before
 * binding them. So the adapter supplied for a slot decides how that slot's typed columns are
 * written.
 */
package app.data.queries

import app.delivery2.AppDatabase
import app.delivery2.BffUpdatedItem
import app.delivery2.BffUpdatedShipment
import app.delivery2.BoxAccessCodeData
import app.delivery2.SysaLor
import app.delivery2.SysaLorAdapters
import app.delivery2.DeliveryOptionsAdapters
import app.delivery2.FlexPToken
import app.delivery2.InvoiceQueryAdapters
import app.delivery2.ItemCreatedAtAdapters
import app.delivery2.ItemEvent
import app.delivery2.ItemIdQueryAdapters
import app.delivery2.ItemTimeStampAdapters
import app.delivery2.LiveTrackingAnalyticsData
import app.delivery2.LockerStatus
import app.delivery2.JalleVanAccessCodeData
import app.delivery2.ProfileDelegate
import app.delivery2.ProfileGarsaViaData
import app.delivery2.QRCodeData
import app.delivery2.JalraVexData
import app.delivery2.ObletiaAccessDeviation
import app.delivery2.ObletiaAccessEvent
import app.delivery2.ServicePointAccessData
import app.delivery2.ShipmentAdapters
import app.delivery2.ShipmentColumnAdapters
import app.delivery2.ShipmentData
import app.delivery2.ShipmentIdAdapter
import app.delivery2.ShipmentIdAdapterConfig
import app.delivery2.ShipmentIdAdapterHolder
import app.delivery2.ShipmentIdHolder
import app.delivery2.ShipmentItemData
import app.delivery2.ShipmentOwnershipGetParcels
import app.delivery2.SydaTixChallenges
import app.delivery2.SydaTixCredentials
import app.delivery2.SydaTixKeyStatus
import app.delivery2.SydaTixReservations

/**
 * Returns the schema object of ParcelDatabase as c50.b_2.b_3. The receiver is not used, so any
 * w60.d_2 instance gives the same result.
 */
fun w60.d_2.schema(): c50.b_2.b_3 {
    return ParcelDatabase.Schema
}

/**
 * Takes the driver plus one adapter argument for each constructor slot of ParcelDatabase. Every
 * parameter is required and non-null, so a caller must supply the complete set even if it only
 * touches a few tables. The capitalized parameter names differ from the constructor's names:
 * AdditionalServiceAdapter feeds additionalServiceAdapterAdapter, and CleveronStatusAdapter, typed
 * LockerStatus.Adapter, feeds cleveronStatusAdapter.
 */
fun w60.d_2.createDatabase(
    driver: c50.b_2,
    AdditionalServiceAdapter: ShipmentIdAdapterConfig,
    BffDeletedShipmentAdapter: ShipmentIdAdapterHolder,
    BffNewShipmentAdapter: ShipmentIdHolder,
    BffUpdatedItemAdapter: BffUpdatedItem.BffUpdatedItemAdapters,
    BffUpdatedShipmentAdapter: BffUpdatedShipment.BffUpdatedShipmentAdapter,
    BoxAccessCodeDataAdapter: BoxAccessCodeData.Adapter,
    CleveronStatusAdapter: LockerStatus.Adapter,
    SysaLorAdapter: SysaLor.SysaLorColumnAdapters,
    CustomsDataAdapter: InvoiceQueryAdapters,
    FlexDataAdapter: DeliveryOptionsAdapters,
    FlexIamTokenAdapter: ShipmentIdAdapter,
    FlexPTokenAdapter: FlexPToken.FlexPTokenAdapters,
    ItemEventAdapter: ItemEvent.ItemEventAdapters,
    ItemRelocateAdapter: ItemTimeStampAdapters,
    LiveTrackingAnalyticsDataAdapter: LiveTrackingAnalyticsData.LiveTrackingAnalyticsDataAdapter,
    JalleVanAccessCodeDataAdapter: JalleVanAccessCodeData.JalleVanAccessCodeDataAdapters,
    ProfileDelegateAdapter: ProfileDelegate.ProfileDelegateAdapters,
    ProfileGarsaViaDataAdapter: ProfileGarsaViaData.ProfileGarsaViaDataAdapter,
    QRCodeDataAdapter: QRCodeData.QRCodeDataAdapter,
    SybeTraAdapter: ItemCreatedAtAdapters,
    JalraVexDataAdapter: JalraVexData.Adapter,
    SendDataAdapter: ItemIdQueryAdapters,
    ServicePointAccessDataAdapter: ServicePointAccessData.ServicePointAccessDataAdapter,
    ObletiaAccessDeviationAdapter: ObletiaAccessDeviation.ObletiaAccessDeviationAdapters,
    ObletiaAccessEventAdapter: ObletiaAccessEvent.ObletiaAccessEventAdapters,
    ShipmentAdapter: ShipmentColumnAdapters,
    ShipmentDataAdapter: ShipmentData.ShipmentDataAdapters,
    ShipmentItemAdapter: ShipmentAdapters,
    ShipmentItemDataAdapter: ShipmentItemData.ShipmentItemDataAdapter,
    ShipmentOwnershipGetparcelsAdapter: ShipmentOwnershipGetParcels.Adapter,
    StepUpBasicInfoAdapter: SysaLorAdapters,
    SydaTixChallengesAdapter: SydaTixChallenges.ItemIdAdapterHolder,
    SydaTixCredentialsAdapter: SydaTixCredentials.SydaTixCredentialsAdapter,
    SydaTixKeyStatusAdapter: SydaTixKeyStatus.SydaTixKeyStatusAdapter,
    SydaTixReservationsAdapter: SydaTixReservations.SydaTixReservationsAdapters,
): AppDatabase {
    // Every argument is passed by name, so the order of these lines does not matter. Adding or
    // renaming a slot means changing both the parameter list above and this call. The result is
    // typed as AppDatabase, so callers see only that type. JalleVanAccessCodeQueries, which holds
    // the ParcelDatabase itself, reads jalleVanAccessCodeDataAdapter from it to encode itemId and
    // lockType.
    return ParcelDatabase(
        driver = driver,
        additionalServiceAdapterAdapter = AdditionalServiceAdapter,
        bffDeletedShipmentAdapterAdapter = BffDeletedShipmentAdapter,
        bffNewShipmentAdapterAdapter = BffNewShipmentAdapter,
        bffUpdatedItemAdapterAdapter = BffUpdatedItemAdapter,
        bffUpdatedShipmentAdapter = BffUpdatedShipmentAdapter,
        boxAccessCodeDataAdapter = BoxAccessCodeDataAdapter,
        cleveronStatusAdapter = CleveronStatusAdapter,
        sysaLorAdapter = SysaLorAdapter,
        customsDataAdapter = CustomsDataAdapter,
        flexDataAdapter = FlexDataAdapter,
        flexIamTokenAdapter = FlexIamTokenAdapter,
        flexPTokenAdapter = FlexPTokenAdapter,
        itemEventAdapter = ItemEventAdapter,
        itemRelocateAdapter = ItemRelocateAdapter,
        liveTrackingAnalyticsDataAdapter = LiveTrackingAnalyticsDataAdapter,
        jalleVanAccessCodeDataAdapter = JalleVanAccessCodeDataAdapter,
        profileDelegateAdapter = ProfileDelegateAdapter,
        profileGarsaViaDataAdapter = ProfileGarsaViaDataAdapter,
        qrCodeDataAdapter = QRCodeDataAdapter,
        sybeTraAdapter = SybeTraAdapter,
        jalraVexDataAdapter = JalraVexDataAdapter,
        sendDataAdapter = SendDataAdapter,
        servicePointAccessDataAdapter = ServicePointAccessDataAdapter,
        obletiaAccessDeviationAdapter = ObletiaAccessDeviationAdapter,
        obletiaAccessEventAdapter = ObletiaAccessEventAdapter,
        shipmentAdapter = ShipmentAdapter,
        shipmentDataAdapter = ShipmentDataAdapter,
        shipmentItemAdapter = ShipmentItemAdapter,
        shipmentItemDataAdapter = ShipmentItemDataAdapter,
        shipmentOwnershipGetparcelsAdapter = ShipmentOwnershipGetparcelsAdapter,
        stepUpBasicInfoAdapter = StepUpBasicInfoAdapter,
        sydaTixChallengesAdapter = SydaTixChallengesAdapter,
        sydaTixCredentialsAdapter = SydaTixCredentialsAdapter,
        sydaTixKeyStatusAdapter = SydaTixKeyStatusAdapter,
        sydaTixReservationsAdapter = SydaTixReservationsAdapter
    )
}
