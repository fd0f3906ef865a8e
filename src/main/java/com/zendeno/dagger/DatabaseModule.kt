package com.zendeno.dagger

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.melsanor.mailboxesdb.MailboxDatabaseCallback
import com.melsanor.servicepointdb.ServicePointDatabaseCallback
import com.melsanor.servicepointdb.dayOfWeekAdapter
import com.melsanor.servicepointdb.persistedLocatedAdapter
import com.zendeno.common.utils.jsonStringListColumnAdapter
import com.zendeno.devicedb.DeviceDatabase
import com.zendeno.devicedb.DeviceDatabaseCallback
import com.zendeno.devicedb.TrackingPushNotification
import com.zendeno.mailbox.MailboxType
import com.zendeno.mailboxesdb.Mailboxes
import com.zendeno.mailboxesdb.MailboxesDatabase
import com.zendeno.mailboxesdb.Mailboxes_update_time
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
import com.zendeno.persistence.InstantAdapter
import com.zendeno.persistence.ItemEvent
import com.zendeno.persistence.ItemRelocate
import com.zendeno.persistence.LiveTrackingAnalyticsData
import com.zendeno.persistence.LocalTimeAdapter
import com.zendeno.persistence.OffsetDateTimeColumnAdapter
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
import com.zendeno.persistence.boxLockTypeAdapter
import com.zendeno.persistence.boxReservationModeAdapter
import com.zendeno.persistence.boxReservationSizeAdapter
import com.zendeno.persistence.boxReservationStatusAdapter
import com.zendeno.persistence.cleveronIdentificationAdapter
import com.zendeno.persistence.sysaLorStatusAdapter
import com.zendeno.persistence.customsStateAdapter
import com.zendeno.persistence.deliveryTypeAdapter
import com.zendeno.persistence.delegateIdAdapter
import com.zendeno.persistence.delegateNameAdapter
import com.zendeno.persistence.garsaViaType
import com.zendeno.persistence.distributionPointDeliveryTypeColumnAdapter
import com.zendeno.persistence.distributionTypeColumnAdapter
import com.zendeno.persistence.flexSelectionModeAdapter
import com.zendeno.persistence.identificationLevelAdapter
import com.zendeno.persistence.itemIdAdapter
import com.zendeno.persistence.persistedDirtyItemUpdatedFieldAdapter
import com.zendeno.persistence.persistedDirtyShipmentUpdatedFieldAdapter
import com.zendeno.persistence.persistedStepUpBoxTypeAdapter
import com.zendeno.persistence.profileDelegateStatusAdapter
import com.zendeno.persistence.jalraVexSelectionModeAdapter
import com.zendeno.persistence.obletiaAccessDeviationTypeAdapter
import com.zendeno.persistence.obletiaAccessEventTypeAdapter
import com.zendeno.persistence.servicePointAccessDataAccessMethodAdapter
import com.zendeno.persistence.shipmentIdAdapter
import com.zendeno.persistence.sydaTixAccessKeyStatusAdapter
import com.zendeno.persistence.sydaTixLocationTypeAdapter
import com.zendeno.persistence.trackingDirectionAdapter
import com.zendeno.persistence.uriColumnAdapter
import com.zendeno.persistence.shipment.ShipmentsDatabaseCallback
import com.zendeno.persistence.tracking.TrackingDatabaseCallback
import com.zendeno.servicepointdb.Dropoff_time
import com.zendeno.servicepointdb.Opening_hour
import com.zendeno.servicepointdb.ServicePointsDatabase
import com.zendeno.servicepointdb.Service_point
import com.zendeno.servicepointdb.Service_points_update_time
import com.zendeno.servicepointdb.Special_date
import com.squareup.sqldelight.EnumColumnAdapter
import com.squareup.sqldelight.android.AndroidSqliteDriver
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Each database is a singleton, so one driver or open helper holds the connection for each file
 * across the app.
 */
@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    /**
     * The callback builds the driver, so schema creation and migration run through it.
     */
    @Provides
    @Singleton
    fun provideDeviceDatabase(
        @ApplicationContext context: Context,
        deviceDatabaseCallback: DeviceDatabaseCallback,
    ): DeviceDatabase {
        // The name string is the on-disk file name; changing it opens a new, empty database and
        // leaves the old file behind.
        val helper = deviceDatabaseCallback.asDriver(context, "Device")
        return DeviceDatabase.invoke(
            helper,
            trackingPushNotificationAdapter = TrackingPushNotification.Adapter(
                shipmentIdAdapter = shipmentIdAdapter,
            ),
        )
    }

    /**
     * File names differ in style between databases (with and without ".db"), and each must stay
     * exactly as it is to keep finding existing data.
     */
    @Provides
    @Singleton
    fun provideMailboxDatabase(
        @ApplicationContext context: Context,
        callback: MailboxDatabaseCallback,
    ): MailboxesDatabase {
        // Renaming "Mailboxes.db" would lose stored mailboxes for installed users.
        val driver = callback.asDriver(context, "Mailboxes.db")
        // Mailbox type is stored through its enum name, so renaming a MailboxType constant breaks
        // reading rows already saved.
        return MailboxesDatabase(
            driver = driver,
            mailboxesAdapter = Mailboxes.Adapter(
                typeAdapter = EnumColumnAdapter<MailboxType>(),
            ),
            mailboxes_update_timeAdapter = Mailboxes_update_time.Adapter(
                update_timeAdapter = InstantAdapter,
            ),
        )
    }

    /**
     * Every typed column in the schema needs a matching adapter here; the generated constructor
     * rejects a missing one at compile time.
     */
    @Provides
    @Singleton
    fun provideServicePointDatabase(
        @ApplicationContext context: Context,
        callback: ServicePointDatabaseCallback,
    ): ServicePointsDatabase {
        // Times are stored through LocalTimeAdapter and instants through InstantAdapter; changing
        // either alters how existing rows are read back.
        return ServicePointsDatabase(
            driver = callback.asDriver(context, "ServicePoints.db"),
            dropoff_timeAdapter = Dropoff_time.Adapter(
                is_openAdapter = dayOfWeekAdapter,
                opens_atAdapter = LocalTimeAdapter,
            ),
            opening_hourAdapter = Opening_hour.Adapter(
                dayAdapter = dayOfWeekAdapter,
                open_timeAdapter = LocalTimeAdapter,
                close_timeAdapter = LocalTimeAdapter,
            ),
            service_pointAdapter = Service_point.Adapter(
                locatedAdapter = persistedLocatedAdapter,
            ),
            service_points_update_timeAdapter = Service_points_update_time.Adapter(
                update_timeAdapter = InstantAdapter,
            ),
            special_dateAdapter = Special_date.Adapter(
                date_fromAdapter = InstantAdapter,
                date_toAdapter = InstantAdapter,
            ),
        )
    }

    /**
     * Exposes only the raw open helper; the qualifier keeps it apart from the tracking helper of
     * the same type.
     */
    @BelongsTo(QualifiedModule.SHIPMENTS)
    @Provides
    @Singleton
    fun provideShipmentsSQLiteOpenHelper(
        @ApplicationContext context: Context,
        callback: ShipmentsDatabaseCallback,
    ): SupportSQLiteOpenHelper = callback.asHelper(context, "Shipments")

    /**
     * Both helpers share the type SupportSQLiteOpenHelper, so without distinct qualifiers Dagger
     * reports a duplicate binding.
     */
    @WelnoNix
    @Provides
    @Singleton
    fun provideTrackingSQLiteOpenHelper(
        @ApplicationContext context: Context,
        callback: TrackingDatabaseCallback,
    ): SupportSQLiteOpenHelper = callback.asHelper(context, "tracking")

    /**
     * Built over the qualified tracking helper, so this database and any other user of that helper
     * share one connection.
     */
    @Provides
    @Singleton
    internal fun provideTrackingDatabase(
        @WelnoNix trackingSQLiteOpenHelper: SupportSQLiteOpenHelper,
    ): TrackingDatabase {
        // Argument names follow the generated table adapters; a new column type in the schema
        // needs an adapter added here.
        return TrackingDatabase(
            driver = AndroidSqliteDriver(trackingSQLiteOpenHelper),
            additionalServiceAdapter = AdditionalService.Adapter(
                shipmentIdAdapter = shipmentIdAdapter,
            ),
            BffDeletedShipmentAdapter = BffDeletedShipment.Adapter(
                shipmentIdAdapter = shipmentIdAdapter,
            ),
            BffNewShipmentAdapter = BffNewShipment.Adapter(
                shipmentIdAdapter = shipmentIdAdapter,
            ),
            BffUpdatedItemAdapter = BffUpdatedItem.Adapter(
                itemIdAdapter = itemIdAdapter,
                dirty_fieldAdapter = persistedDirtyItemUpdatedFieldAdapter,
            ),
            BffUpdatedShipmentAdapter = BffUpdatedShipment.Adapter(
                shipmentIdAdapter = shipmentIdAdapter,
                dirty_fieldAdapter = persistedDirtyShipmentUpdatedFieldAdapter,
            ),
            box_access_code_dataAdapter = BoxAccessCodeData.Adapter(
                item_idAdapter = itemIdAdapter,
                box_typeAdapter = boxLockTypeAdapter,
            ),
            cleveron_statusAdapter = CleveronStatus.Adapter(
                item_idAdapter = itemIdAdapter,
                identificationAdapter = cleveronIdentificationAdapter,
            ),
            collect_codeAdapter = SysaLor.Adapter(
                item_idAdapter = itemIdAdapter,
                valid_untilAdapter = InstantAdapter,
                statusAdapter = sysaLorStatusAdapter,
            ),
            customs_dataAdapter = CustomsData.Adapter(
                item_idAdapter = itemIdAdapter,
                customs_codeAdapter = customsStateAdapter,
                requested_atAdapter = InstantAdapter,
                completed_atAdapter = InstantAdapter,
            ),
            flex_dataAdapter = FlexData.Adapter(
                flexSelectionModeAdapter,
                OffsetDateTimeColumnAdapter,
                OffsetDateTimeColumnAdapter,
                OffsetDateTimeColumnAdapter,
                distributionTypeColumnAdapter,
                jsonStringListColumnAdapter,
                distributionPointDeliveryTypeColumnAdapter,
                uriColumnAdapter,
            ),
            flex_iam_tokenAdapter = FlexIamToken.Adapter(
                shipment_idAdapter = shipmentIdAdapter,
            ),
            flex_p_tokenAdapter = FlexPToken.Adapter(
                shipment_idAdapter = shipmentIdAdapter,
                item_idAdapter = shipmentIdAdapter,
            ),
            itemEventAdapter = ItemEvent.Adapter(
                item_idAdapter = itemIdAdapter,
                shipment_idAdapter = shipmentIdAdapter,
                timestampAdapter = InstantAdapter,
            ),
            itemRelocateAdapter = ItemRelocate.Adapter(
                item_idAdapter = itemIdAdapter,
                updated_atAdapter = InstantAdapter,
            ),
            livetracking_analytics_dataAdapter = LiveTrackingAnalyticsData.Adapter(
                item_idAdapter = itemIdAdapter,
            ),
            parcel_box_access_code_dataAdapter = JalleVanAccessCodeData.Adapter(
                item_idAdapter = itemIdAdapter,
                box_typeAdapter = boxLockTypeAdapter,
            ),
            profile_delegateAdapter = ProfileDelegate.Adapter(
                idAdapter = delegateIdAdapter,
                nameAdapter = delegateNameAdapter,
                statusAdapter = profileDelegateStatusAdapter,
            ),
            profile_delegate_request_dataAdapter = ProfileGarsaViaData.Adapter(
                delegate_idAdapter = delegateIdAdapter,
                request_typeAdapter = garsaViaType,
            ),
            qr_code_dataAdapter = QRCodeData.Adapter(
                item_idAdapter = itemIdAdapter,
            ),
            recipient_instructionsAdapter = SybeTra.Adapter(
                parcel_idAdapter = itemIdAdapter,
                data_fetched_timeAdapter = InstantAdapter,
            ),
            return_pickup_dataAdapter = JalraVexData.Adapter(
                pickup_mode_codeAdapter = jalraVexSelectionModeAdapter,
                return_pickup_arrived_atAdapter = InstantAdapter,
                return_pickup_completed_atAdapter = InstantAdapter,
                return_pickup_urlAdapter = uriColumnAdapter,
            ),
            send_dataAdapter = SendData.Adapter(
                item_idAdapter = itemIdAdapter,
            ),
            service_point_access_dataAdapter = ServicePointAccessData.Adapter(
                value_Adapter = servicePointAccessDataAccessMethodAdapter,
                item_idAdapter = itemIdAdapter,
            ),
            obletia_access_deviationAdapter = ObletiaAccessDeviation.Adapter(
                item_idAdapter = itemIdAdapter,
                typeAdapter = obletiaAccessDeviationTypeAdapter,
            ),
            obletia_access_eventAdapter = ObletiaAccessEvent.Adapter(
                item_idAdapter = itemIdAdapter,
                typeAdapter = obletiaAccessEventTypeAdapter,
            ),
            shipmentAdapter = Shipment.Adapter(
                idAdapter = shipmentIdAdapter,
                created_atAdapter = InstantAdapter,
                updated_atAdapter = InstantAdapter,
                delivery_typeAdapter = deliveryTypeAdapter,
            ),
            shipment_dataAdapter = ShipmentData.Adapter(
                shipmentIdAdapter = shipmentIdAdapter,
                createdAdapter = InstantAdapter,
                updatedAdapter = InstantAdapter,
                trackingDirectionAdapter = trackingDirectionAdapter,
            ),
            shipment_itemAdapter = ShipmentItem.Adapter(
                idAdapter = itemIdAdapter,
                shipment_idAdapter = shipmentIdAdapter,
                created_atAdapter = InstantAdapter,
                updated_atAdapter = InstantAdapter,
                expected_delivery_atAdapter = InstantAdapter,
                final_endpoint_expected_delivery_atAdapter = InstantAdapter,
                identification_levelAdapter = identificationLevelAdapter,
            ),
            shipment_item_dataAdapter = ShipmentItemData.Adapter(
                idAdapter = itemIdAdapter,
                deliveredAdapter = InstantAdapter,
            ),
            shipment_ownership_getparcelsAdapter = ShipmentOwnershipGetparcels.Adapter(
                shipment_idAdapter = shipmentIdAdapter,
                directionAdapter = trackingDirectionAdapter,
            ),
            step_up_basic_infoAdapter = StepUpBasicInfo.Adapter(
                item_idAdapter = itemIdAdapter,
                box_typeAdapter = persistedStepUpBoxTypeAdapter,
            ),
            swip_box_challengesAdapter = SydaTixChallenges.Adapter(
                item_idAdapter = itemIdAdapter,
            ),
            swip_box_credentialsAdapter = SydaTixCredentials.Adapter(
                item_idAdapter = itemIdAdapter,
                location_typeAdapter = sydaTixLocationTypeAdapter,
                expiration_timeAdapter = InstantAdapter,
            ),
            swip_box_key_statusAdapter = SydaTixKeyStatus.Adapter(
                item_idAdapter = itemIdAdapter,
                key_statusAdapter = sydaTixAccessKeyStatusAdapter,
                key_status_changedAdapter = InstantAdapter,
            ),
            swip_box_reservationsAdapter = SydaTixReservations.Adapter(
                item_idAdapter = itemIdAdapter,
                activation_dueAdapter = InstantAdapter,
                return_dueAdapter = InstantAdapter,
                box_sizeAdapter = boxReservationSizeAdapter,
                reservation_statusAdapter = boxReservationStatusAdapter,
                reservation_modeAdapter = boxReservationModeAdapter,
            ),
        )
    }
}
