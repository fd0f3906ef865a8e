/*
 * Builds the app's SQLDelight databases for devices, mailboxes, service points and tracking, plus
 * a shipments open helper, each as one instance per singleton component. Each provider asks an
 * injected callback object for a driver or SupportSQLiteOpenHelper under a fixed name. It then
 * hands that to the generated database constructor with column adapters that turn stored columns
 * into typed values such as Instant, LocalTime, enums and id types. Only the tracking database
 * depends on another provider here: Dagger first builds the @WelnoNix helper and wraps it in an
 * AndroidSqliteDriver.
 */
package com.zendeno.dagger

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.melsanor.mailboxesdb.MailboxDatabaseCallback
import com.melsanor.servicepointdb.ServicePointDatabaseCallback
import com.melsanor.servicepointdb.dayOfWeekAdapter
import com.melsanor.servicepointdb.persistedLocatedAdapter
import com.zendeno.common.utils.jsonStringListColumnAdapter
import app.delivery2.DelegateIdAdapters
import app.delivery2.delegateNameAdapter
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
 * A class rather than an object, so Dagger creates an instance of it to call these non-static
 * providers; it has no fields, so that instance holds no state.
 */
@Module
@InstallIn(SingletonComponent::class)
internal class DatabaseModule {

    @Provides
    @Singleton
    fun provideDeviceDatabase(
        @ApplicationContext context: Context,
        deviceDatabaseCallback: DeviceDatabaseCallback,
    ): DeviceDatabase {
        // The name string is the only thing this module passes to pick the store, and each
        // provider here uses a distinct one; changing it can make the callback open a different
        // store than existing installs have.
        val helper = deviceDatabaseCallback.asDriver(context, "Device")
        // Only one table adapter is passed: the TrackingPushNotification shipment id column is
        // converted through shipmentIdAdapter.
        return DeviceDatabase.invoke(
            helper,
            TrackingPushNotificationAdapter = TrackingPushNotification.Adapter(
                shipmentIdAdapter = shipmentIdAdapter,
            ),
        )
    }

    @Provides
    @Singleton
    fun provideMailboxDatabase(
        @ApplicationContext context: Context,
        callback: MailboxDatabaseCallback,
    ): MailboxesDatabase {
        // Unlike the device store, this name carries a .db suffix; keep it as written.
        val driver = callback.asDriver(context, "Mailboxes.db")
        // EnumColumnAdapter stores each MailboxType by its constant name, so renaming a constant
        // leaves older rows holding a name that no longer maps to a value and fails on read.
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

    @Provides
    @Singleton
    fun provideServicePointDatabase(
        @ApplicationContext context: Context,
        callback: ServicePointDatabaseCallback,
    ): ServicePointsDatabase {
        // Here the driver is built inline. Weekday columns go through dayOfWeekAdapter and clock
        // times through LocalTimeAdapter, while update and special-date bounds are stored as
        // Instant.
        return ServicePointsDatabase(
            driver = callback.asDriver(context, "ServicePoints.db"),
            dropoff_timeAdapter = Dropoff_time.Adapter(
                weekdayAdapter = dayOfWeekAdapter,
                latestTimeAdapter = LocalTimeAdapter,
            ),
            opening_hourAdapter = Opening_hour.Adapter(
                openDayAdapter = dayOfWeekAdapter,
                openTimeAdapter = LocalTimeAdapter,
                closeTimeAdapter = LocalTimeAdapter,
            ),
            service_pointAdapter = Service_point.Adapter(
                locatedAdapter = persistedLocatedAdapter,
            ),
            service_points_update_timeAdapter = Service_points_update_time.Adapter(
                timeAdapter = InstantAdapter,
            ),
            special_dateAdapter = Special_date.Adapter(
                startDateAdapter = InstantAdapter,
                endDateAdapter = InstantAdapter,
            ),
        )
    }

    @BelongsTo(QualifiedModule.SHIPMENTS)
    @Provides
    @Singleton
    fun provideShipmentsSQLiteOpenHelper(
        @ApplicationContext context: Context,
        callback: ShipmentsDatabaseCallback,
    ): SupportSQLiteOpenHelper = callback.asHelper(context, "Shipments")

    @WelnoNix
    @Provides
    @Singleton
    fun provideTrackingSQLiteOpenHelper(
        @ApplicationContext context: Context,
        callback: TrackingDatabaseCallback,
    ): SupportSQLiteOpenHelper = callback.asHelper(context, "tracking")

    @Provides
    @Singleton
    @JvmName("provideTrackingDatabase\$postnord_private_8_53_2_70000296_2024_11_06_release")
    internal fun provideTrackingDatabase(
        @WelnoNix trackingSQLiteOpenHelper: SupportSQLiteOpenHelper,
    ): TrackingDatabase {
        // AndroidSqliteDriver wraps the shared helper, so the database and other users of that
        // helper work on one SQLite connection. Each table with custom column types needs its
        // adapter here, or the generated constructor will not compile. Ids go through
        // shipmentIdAdapter or itemIdAdapter and timestamps through InstantAdapter; FlexPToken
        // maps both its shipment id columns with shipmentIdAdapter. FlexData.Adapter takes its
        // arguments by position, and three OffsetDateTimeColumnAdapter arguments sit side by side,
        // so reordering its columns would still compile while mapping the wrong ones.
        return TrackingDatabase(
            driver = AndroidSqliteDriver(trackingSQLiteOpenHelper),
            AdditionalServiceAdapter = AdditionalService.Adapter(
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
                updatedFieldAdapter = persistedDirtyItemUpdatedFieldAdapter,
            ),
            BffUpdatedShipmentAdapter = BffUpdatedShipment.Adapter(
                shipmentIdAdapter = shipmentIdAdapter,
                updatedFieldAdapter = persistedDirtyShipmentUpdatedFieldAdapter,
            ),
            BoxAccessCodeDataAdapter = BoxAccessCodeData.Adapter(
                itemIdAdapter = itemIdAdapter,
                lockTypeAdapter = boxLockTypeAdapter,
            ),
            CleveronStatusAdapter = CleveronStatus.Adapter(
                itemIdAdapter = itemIdAdapter,
                identificationAdapter = cleveronIdentificationAdapter,
            ),
            SysaLorAdapter = SysaLor.Adapter(
                itemIdAdapter = itemIdAdapter,
                createdAdapter = InstantAdapter,
                statusAdapter = sysaLorStatusAdapter,
            ),
            CustomsDataAdapter = CustomsData.Adapter(
                itemIdAdapter = itemIdAdapter,
                customsStateAdapter = customsStateAdapter,
                invoicePostingDateAdapter = InstantAdapter,
                paymentExpiryDateAdapter = InstantAdapter,
            ),
            FlexDataAdapter = FlexData.Adapter(
                flexSelectionModeAdapter,
                OffsetDateTimeColumnAdapter,
                OffsetDateTimeColumnAdapter,
                OffsetDateTimeColumnAdapter,
                distributionTypeColumnAdapter,
                jsonStringListColumnAdapter,
                distributionPointDeliveryTypeColumnAdapter,
                uriColumnAdapter,
            ),
            FlexIamTokenAdapter = FlexIamToken.Adapter(
                shipmentIdAdapter = shipmentIdAdapter,
            ),
            FlexPTokenAdapter = FlexPToken.Adapter(
                shipmentIdAdapter = shipmentIdAdapter,
                cleanedShipmentIdAdapter = shipmentIdAdapter,
            ),
            ItemEventAdapter = ItemEvent.Adapter(
                itemIdAdapter = itemIdAdapter,
                shipmentIdAdapter = shipmentIdAdapter,
                eventTimeAdapter = InstantAdapter,
            ),
            ItemRelocateAdapter = ItemRelocate.Adapter(
                itemIdAdapter = itemIdAdapter,
                timeStampAdapter = InstantAdapter,
            ),
            LiveTrackingAnalyticsDataAdapter = LiveTrackingAnalyticsData.Adapter(
                itemIdAdapter = itemIdAdapter,
            ),
            JalleVanAccessCodeDataAdapter = JalleVanAccessCodeData.Adapter(
                itemIdAdapter = itemIdAdapter,
                lockTypeAdapter = boxLockTypeAdapter,
            ),
            ProfileDelegateAdapter = ProfileDelegate.Adapter(
                delegateIdAdapter = DelegateIdAdapters.getAdapter(),
                nameAdapter = delegateNameAdapter,
                statusAdapter = profileDelegateStatusAdapter,
            ),
            ProfileGarsaViaDataAdapter = ProfileGarsaViaData.Adapter(
                delegateIdAdapter = DelegateIdAdapters.getAdapter(),
                typeAdapter = garsaViaType,
            ),
            QRCodeDataAdapter = QRCodeData.Adapter(
                itemIdAdapter = itemIdAdapter,
            ),
            SybeTraAdapter = SybeTra.Adapter(
                itemIdAdapter = itemIdAdapter,
                createdAtAdapter = InstantAdapter,
            ),
            JalraVexDataAdapter = JalraVexData.Adapter(
                jalraVexSelectionModeAdapter = jalraVexSelectionModeAdapter,
                pickupFromSenderTimeSlotFromAdapter = InstantAdapter,
                pickupFromSenderTimeSlotToAdapter = InstantAdapter,
                cancellationLinkAdapter = uriColumnAdapter,
            ),
            SendDataAdapter = SendData.Adapter(
                itemIdAdapter = itemIdAdapter,
            ),
            ServicePointAccessDataAdapter = ServicePointAccessData.Adapter(
                accessMethodAdapter = servicePointAccessDataAccessMethodAdapter,
                itemIdAdapter = itemIdAdapter,
            ),
            ObletiaAccessDeviationAdapter = ObletiaAccessDeviation.Adapter(
                itemIdAdapter = itemIdAdapter,
                deviationAdapter = obletiaAccessDeviationTypeAdapter,
            ),
            ObletiaAccessEventAdapter = ObletiaAccessEvent.Adapter(
                itemIdAdapter = itemIdAdapter,
                eventAdapter = obletiaAccessEventTypeAdapter,
            ),
            ShipmentAdapter = Shipment.Adapter(
                shipmentIdAdapter = shipmentIdAdapter,
                estimatedTimeOfArrivalAdapter = InstantAdapter,
                publicTimeOfArrivalAdapter = InstantAdapter,
                deliveryTypeAdapter = deliveryTypeAdapter,
            ),
            ShipmentDataAdapter = ShipmentData.Adapter(
                shipmentIdAdapter = shipmentIdAdapter,
                dateAddedAdapter = InstantAdapter,
                dateArchivedAdapter = InstantAdapter,
                directionAdapter = trackingDirectionAdapter,
            ),
            ShipmentItemAdapter = ShipmentItem.Adapter(
                itemIdAdapter = itemIdAdapter,
                shipmentIdAdapter = shipmentIdAdapter,
                returnDateAdapter = InstantAdapter,
                estimatedTimeOfArrivalAdapter = InstantAdapter,
                bookedDeliveryDateFromAdapter = InstantAdapter,
                bookedDeliveryDateToAdapter = InstantAdapter,
                identificationLevelAdapter = identificationLevelAdapter,
            ),
            ShipmentItemDataAdapter = ShipmentItemData.Adapter(
                itemIdAdapter = itemIdAdapter,
                markedAsDeliveredTimestampAdapter = InstantAdapter,
            ),
            ShipmentOwnershipGetparcelsAdapter = ShipmentOwnershipGetparcels.Adapter(
                shipmentIdAdapter = shipmentIdAdapter,
                directionAdapter = trackingDirectionAdapter,
            ),
            StepUpBasicInfoAdapter = StepUpBasicInfo.Adapter(
                itemIdAdapter = itemIdAdapter,
                typeAdapter = persistedStepUpBoxTypeAdapter,
            ),
            SydaTixChallengesAdapter = SydaTixChallenges.Adapter(
                itemIdAdapter = itemIdAdapter,
            ),
            SydaTixCredentialsAdapter = SydaTixCredentials.Adapter(
                itemIdAdapter = itemIdAdapter,
                locationAdapter = sydaTixLocationTypeAdapter,
                createdAtAdapter = InstantAdapter,
            ),
            SydaTixKeyStatusAdapter = SydaTixKeyStatus.Adapter(
                itemIdAdapter = itemIdAdapter,
                statusAdapter = sydaTixAccessKeyStatusAdapter,
                instructionGenerationTimeAdapter = InstantAdapter,
            ),
            SydaTixReservationsAdapter = SydaTixReservations.Adapter(
                itemIdAdapter = itemIdAdapter,
                reservationTimeStampAdapter = InstantAdapter,
                expiryTimeStampAdapter = InstantAdapter,
                boxSizeAdapter = boxReservationSizeAdapter,
                statusAdapter = boxReservationStatusAdapter,
                modeAdapter = boxReservationModeAdapter,
            ),
        )
    }
}
