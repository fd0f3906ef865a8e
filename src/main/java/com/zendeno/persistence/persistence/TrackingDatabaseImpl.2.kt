/*
 * Exposes two extensions on the TrackingDatabase class reference, so callers can reach the
 * generated SQLDelight database without naming TrackingDatabaseImpl. One returns the schema that a
 * SqlDriver uses to create or migrate the tables. The other builds a working database from a
 * driver plus one column adapter per table. Each adapter converts that table's custom Kotlin
 * column types to and from stored values. The returned database then runs every query and
 * transaction through the given driver.
 */
package com.zendeno.persistence.persistence

import com.zendeno.persistence.AdditionalService
import com.zendeno.persistence.BffDeletedShipment
import com.zendeno.persistence.BffNewShipment
import com.zendeno.persistence.BffUpdatedItem
import com.zendeno.persistence.BffUpdatedShipment
import com.zendeno.persistence.BoxAccessCodeData
import com.zendeno.persistence.CleveronStatus
import com.zendeno.persistence.SysaLor
import com.zendeno.persistence.CustomsData
import com.zendeno.persistence.FlexData
import com.zendeno.persistence.FlexIamToken
import com.zendeno.persistence.FlexPToken
import com.zendeno.persistence.ItemEvent
import com.zendeno.persistence.ItemRelocate
import com.zendeno.persistence.LiveTrackingAnalyticsData
import com.zendeno.persistence.JalleVanAccessCodeData
import com.zendeno.persistence.ProfileDelegate
import com.zendeno.persistence.ProfileGarsaViaData
import com.zendeno.persistence.QRCodeData
import com.zendeno.persistence.SybeTra
import com.zendeno.persistence.JalraVexData
import com.zendeno.persistence.SendData
import com.zendeno.persistence.ServicePointAccessData
import com.zendeno.persistence.ObletiaAccessDeviation
import com.zendeno.persistence.ObletiaAccessEvent
import com.zendeno.persistence.Shipment
import com.zendeno.persistence.ShipmentData
import com.zendeno.persistence.ShipmentItem
import com.zendeno.persistence.ShipmentItemData
import com.zendeno.persistence.ShipmentOwnershipGetparcels
import com.zendeno.persistence.StepUpBasicInfo
import com.zendeno.persistence.SydaTixChallenges
import com.zendeno.persistence.SydaTixCredentials
import com.zendeno.persistence.SydaTixKeyStatus
import com.zendeno.persistence.SydaTixReservations
import com.zendeno.persistence.TrackingDatabase
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

/**
 * Returns the single Schema object held by TrackingDatabaseImpl rather than a new instance per
 * call. Callers write TrackingDatabase::class.schema, for example when handing the schema to a
 * driver so it can create the tables.
 */
val KClass<TrackingDatabase>.schema: SqlDriver.Schema
    get() = TrackingDatabaseImpl.Schema

/**
 * Passes every argument straight to the TrackingDatabaseImpl constructor in declaration order, so
 * adding or removing a table means editing both lists together. Each adapter has its own nested
 * Adapter type, so two swapped arguments fail to compile rather than silently converting the wrong
 * table's columns. The driver is only handed over and never closed here, so closing it stays with
 * the caller.
 */
fun KClass<TrackingDatabase>.newInstance(
    driver: SqlDriver,
    AdditionalServiceAdapter: AdditionalService.Adapter,
    BffDeletedShipmentAdapter: BffDeletedShipment.Adapter,
    BffNewShipmentAdapter: BffNewShipment.Adapter,
    BffUpdatedItemAdapter: BffUpdatedItem.Adapter,
    BffUpdatedShipmentAdapter: BffUpdatedShipment.Adapter,
    BoxAccessCodeDataAdapter: BoxAccessCodeData.Adapter,
    CleveronStatusAdapter: CleveronStatus.Adapter,
    SysaLorAdapter: SysaLor.Adapter,
    CustomsDataAdapter: CustomsData.Adapter,
    FlexDataAdapter: FlexData.Adapter,
    FlexIamTokenAdapter: FlexIamToken.Adapter,
    FlexPTokenAdapter: FlexPToken.Adapter,
    ItemEventAdapter: ItemEvent.Adapter,
    ItemRelocateAdapter: ItemRelocate.Adapter,
    LiveTrackingAnalyticsDataAdapter: LiveTrackingAnalyticsData.Adapter,
    JalleVanAccessCodeDataAdapter: JalleVanAccessCodeData.Adapter,
    ProfileDelegateAdapter: ProfileDelegate.Adapter,
    ProfileGarsaViaDataAdapter: ProfileGarsaViaData.Adapter,
    QRCodeDataAdapter: QRCodeData.Adapter,
    SybeTraAdapter: SybeTra.Adapter,
    JalraVexDataAdapter: JalraVexData.Adapter,
    SendDataAdapter: SendData.Adapter,
    ServicePointAccessDataAdapter: ServicePointAccessData.Adapter,
    ObletiaAccessDeviationAdapter: ObletiaAccessDeviation.Adapter,
    ObletiaAccessEventAdapter: ObletiaAccessEvent.Adapter,
    ShipmentAdapter: Shipment.Adapter,
    ShipmentDataAdapter: ShipmentData.Adapter,
    ShipmentItemAdapter: ShipmentItem.Adapter,
    ShipmentItemDataAdapter: ShipmentItemData.Adapter,
    ShipmentOwnershipGetparcelsAdapter: ShipmentOwnershipGetparcels.Adapter,
    StepUpBasicInfoAdapter: StepUpBasicInfo.Adapter,
    SydaTixChallengesAdapter: SydaTixChallenges.Adapter,
    SydaTixCredentialsAdapter: SydaTixCredentials.Adapter,
    SydaTixKeyStatusAdapter: SydaTixKeyStatus.Adapter,
    SydaTixReservationsAdapter: SydaTixReservations.Adapter
): TrackingDatabase = TrackingDatabaseImpl(
    driver,
    AdditionalServiceAdapter,
    BffDeletedShipmentAdapter,
    BffNewShipmentAdapter,
    BffUpdatedItemAdapter,
    BffUpdatedShipmentAdapter,
    BoxAccessCodeDataAdapter,
    CleveronStatusAdapter,
    SysaLorAdapter,
    CustomsDataAdapter,
    FlexDataAdapter,
    FlexIamTokenAdapter,
    FlexPTokenAdapter,
    ItemEventAdapter,
    ItemRelocateAdapter,
    LiveTrackingAnalyticsDataAdapter,
    JalleVanAccessCodeDataAdapter,
    ProfileDelegateAdapter,
    ProfileGarsaViaDataAdapter,
    QRCodeDataAdapter,
    SybeTraAdapter,
    JalraVexDataAdapter,
    SendDataAdapter,
    ServicePointAccessDataAdapter,
    ObletiaAccessDeviationAdapter,
    ObletiaAccessEventAdapter,
    ShipmentAdapter,
    ShipmentDataAdapter,
    ShipmentItemAdapter,
    ShipmentItemDataAdapter,
    ShipmentOwnershipGetparcelsAdapter,
    StepUpBasicInfoAdapter,
    SydaTixChallengesAdapter,
    SydaTixCredentialsAdapter,
    SydaTixKeyStatusAdapter,
    SydaTixReservationsAdapter
)
