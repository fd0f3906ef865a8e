/*
 * Builds the app's SQLite databases from open-helper callbacks and per-column adapters. For the
 * device, mailbox and service point databases, a callback goes through createSqlDriver, which
 * opens a helper under a fixed file name and wraps it in b50.d_2. That driver is then handed, with
 * the adapters, to the generated newInstance factory. The shipments and tracking methods stop at a
 * SupportSQLiteOpenHelper, and createTrackingService takes such a helper, like the one
 * createTrackingDatabase returns, to build AppDatabase. Adapters such as shipmentIdAdapter,
 * itemIdAdapter and InstantAdapter are shared across tables and databases, so changing one changes
 * the stored form of every column that uses it.
 */
package app.di.providers

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.servicepoint.DropoffTime
import app.servicepoint.OpeningHour
import app.servicepoint.ServicePoint
import app.servicepoint.ServicePointDatabase
import app.servicepoint.ServicePointsUpdateTime
import app.servicepoint.SpecialDate2
import core.stringListConverter
import app.servicepoint.map.Mailbox
import app.servicepoint.map.MailboxDatabase
import app.servicepoint.map.MailboxUpdateTime
import mailboxdata.MailboxType
import mailbox.MailboxDatabaseCallback
import app.tracking.notification.PushNotificationMigrations
import app.tracking.notification.TrackingPushDatabase
import app.tracking.notification.TrackingPushNotification
import servicepointstorage.ServicePointDatabaseCallback
import servicepointstorage.dayAdapter
import servicepointstorage.servicePointColumnAdapter
import app.shipments.database.ShipmentsDatabaseMigrations
import welnonix.*
import app.welnonix.TrackingDatabaseMigrations

/**
 * Module providing database instances.
 */
class DatabaseModule {

    /**
     * Creates the tracking push notification database.
     */
    fun createDeviceDatabase(
        context: Context,
        deviceDatabaseCallback: PushNotificationMigrations
    ): TrackingPushDatabase {
        // The driver opens a file named "Device" through a helper configured with
        // deviceDatabaseCallback, so that callback is the one the helper calls to create or
        // upgrade the file. Renaming the file would open a different database and leave the stored
        // notifications behind. The subscribed tracking ids column is mapped with
        // shipmentIdAdapter, the same adapter AppDatabase uses for its shipment id columns, so ids
        // in both databases share one stored form.
        return TrackingPushDatabase.newInstance(
            driver = deviceDatabaseCallback.createSqlDriver(context, "Device"),
            trackingPushNotificationAdapter = TrackingPushNotification.Adapters(
                subscribedTrackingIdsAdapter = shipmentIdAdapter
            )
        )
    }

    /**
     * Creates the mailbox database.
     */
    fun createMailboxDatabase(
        context: Context,
        mailboxDatabaseCallback: MailboxDatabaseCallback
    ): MailboxDatabase {
        // a50.b_2 receives the full array of MailboxType constants in declaration order and is
        // used as the mailbox type column adapter, so adding, removing or reordering MailboxType
        // constants changes what it is given. The last-update column goes through InstantAdapter,
        // the same adapter the service point and tracking databases use for their timestamps.
        return MailboxDatabase.newInstance(
            driver = mailboxDatabaseCallback.createSqlDriver(context, "Mailboxes.db"),
            mailboxAdapter = Mailbox.MailboxAdapter(
                mailboxTypeAdapter = a50.b_2(MailboxType.values())
            ),
            mailboxUpdateTimeAdapter = MailboxUpdateTime.MailboxUpdateTimeAdapter(
                LastUpdateAdapter = InstantAdapter
            )
        )
    }

    /**
     * Creates the service point database.
     */
    fun createServicePointDatabase(
        context: Context,
        servicePointDatabaseCallback: ServicePointDatabaseCallback,
    ): ServicePointDatabase {
        // The outer arguments are named, so their order here does not matter, unlike the
        // positional call in createTrackingService. dayAdapter serves both the drop-off and the
        // opening-hour day columns. LocalTimeAdapter serves the drop-off time and both the open
        // and close columns, so both ends of an opening hour are read back in the same form.
        // Special dates store both the date and the invalidation moment through InstantAdapter.
        return ServicePointDatabase.newInstance(
            driver = servicePointDatabaseCallback.createSqlDriver(context, "ServicePoints.db"),
            DropoffTimeAdapter = DropoffTime.DropoffTimeAdapters(dayAdapter, LocalTimeAdapter),
            OpeningHourAdapter = OpeningHour.OpeningHourAdapters(
                dayAdapter = dayAdapter,
                openAdapter = LocalTimeAdapter,
                closeAdapter = LocalTimeAdapter,
            ),
            ServicePointAdapter = ServicePoint.ServicePointAdapter(servicePointColumnAdapter),
            ServicePointsUpdateTimeAdapter = ServicePointsUpdateTime.ServicePointsUpdateTimeAdapter(
                lastUpdatedAdapter = InstantAdapter
            ),
            SpecialDateAdapter = SpecialDate2.SpecialDateAdapter(
                dateAdapter = InstantAdapter,
                invalidatedAtAdapter = InstantAdapter,
            )
        )
    }

    /**
     * Creates the open helper for the shipments database.
     */
    fun createShipmentsDatabase(
        context: Context,
        shipmentsDatabaseCallback: ShipmentsDatabaseMigrations
    ): SupportSQLiteOpenHelper {
        // Only the helper is returned and no driver or generated database is built here, so
        // whoever receives it decides how the file is read. The helper is configured with
        // shipmentsDatabaseCallback, which it calls when it creates or upgrades the "Shipments"
        // file. Renaming that file would open a new database instead of the existing one.
        return shipmentsDatabaseCallback.createOpenHelper(context, "Shipments")
    }

    /**
     * Creates the tracking database on top of its open helper.
     */
    fun createTrackingService(trackingSQLiteOpenHelper: SupportSQLiteOpenHelper): AppDatabase {
        // The helper is wrapped in b50.d_2 here, the same wrapping createSqlDriver applies, so
        // this database is built like the others but from a helper made elsewhere. Arguments to
        // AppDatabase.newInstance are positional, so each adapter group must stay in the slot
        // newInstance declares for it; the compiler catches a move only where the swapped
        // parameter types differ. Columns holding one kind of value share an adapter. Item ids use
        // itemIdAdapter, shipment and parcel ids use shipmentIdAdapter, and expiry, creation and
        // ttl timestamps use InstantAdapter, while delivery option times use
        // OffsetDateTimeAdapter.
        return AppDatabase.newInstance(
            b50.d_2(trackingSQLiteOpenHelper),
            ShipmentIdAdapterConfig(
                shipmentIdAdapter = shipmentIdAdapter
            ),
            ShipmentIdAdapterHolder(
                shipmentIdAdapter = shipmentIdAdapter
            ),
            ShipmentIdHolder(
                shipmentIdAdapter = shipmentIdAdapter
            ),
            BffUpdatedItem.BffUpdatedItemAdapters(
                itemIdAdapter = itemIdAdapter,
                updateKindAdapter = itemUpdateAdapter
            ),
            BffUpdatedShipment.BffUpdatedShipmentAdapter(
                shipmentIdAdapter = shipmentIdAdapter,
                updateKindAdapter = conversationUpdateAdapter
            ),
            BoxAccessCodeData.Adapter(
                itemIdAdapter = itemIdAdapter,
                pinCodeAdapter = pinCodeAdapter
            ),
            LockerStatus.Adapter(
                itemIdAdapter = itemIdAdapter,
                identificationTypeAdapter = identificationTypeAdapter
            ),
            SysaLor.SysaLorColumnAdapters(
                itemIdAdapter = itemIdAdapter,
                expiresAtAdapter = InstantAdapter,
                resultCodeAdapter = resultCodeAdapter
            ),
            InvoiceQueryAdapters(
                adapter = itemIdAdapter,
                paymentStatusAdapter = paymentStatusAdapter,
                expirationDateAdapter = InstantAdapter,
                createdDateAdapter = InstantAdapter
            ),
            DeliveryOptionsAdapters(
                pickupTypeAdapter = lockTypeAdapter,
                startDateAdapter = OffsetDateTimeAdapter,
                timeWindowStartAdapter = OffsetDateTimeAdapter,
                timeWindowStopAdapter = OffsetDateTimeAdapter,
                locationAdapter = locationAdapter,
                deliveryTypeAdapter = stringListConverter,
                pickupRestrictionsAdapter = pickupRestrictionsAdapter,
                imageUrisAdapter = uriAdapter,
            ),
            ShipmentIdAdapter(
                adapter = shipmentIdAdapter
            ),
            FlexPToken.FlexPTokenAdapters(
                refAdapter = shipmentIdAdapter,
                shipmentIdAdapter = shipmentIdAdapter
            ),
            ItemEvent.ItemEventAdapters(
                itemIdAdapter = itemIdAdapter,
                shipmentIdAdapter = shipmentIdAdapter,
                eventTimeAdapter = InstantAdapter
            ),
            ItemTimeStampAdapters(
                itemIdAdapter = itemIdAdapter,
                openedAdapter = InstantAdapter,
            ),
            LiveTrackingAnalyticsData.LiveTrackingAnalyticsDataAdapter(
                itemIdAdapter = itemIdAdapter,
            ),
            JalleVanAccessCodeData.JalleVanAccessCodeDataAdapters(
                itemIdAdapter = itemIdAdapter,
                pinCodeAdapter = pinCodeAdapter
            ),
            ProfileDelegate.ProfileDelegateAdapters(
                delegateIdAdapter = delegateIdAdapter,
                delegateNameAdapter = delegateNameAdapter,
                requestStatusAdapter = requestStatusAdapter
            ),
            ProfileGarsaViaData.ProfileGarsaViaDataAdapter(
                delegateIdAdapter = delegateIdAdapter,
                updatedFieldTypeAdapter = approvalStatusAdapter
            ),
            QRCodeData.QRCodeDataAdapter(
                pinCodeAdapter = itemIdAdapter
            ),
            ItemCreatedAtAdapters(
                itemIdAdapter = itemIdAdapter,
                createdAtAdapter = InstantAdapter
            ),
            JalraVexData.Adapter(
                actionTypeAdapter = actionTypeAdapter,
                expiresAtAdapter = InstantAdapter,
                statusTimestampAdapter = InstantAdapter,
                imageUrlAdapter = uriAdapter
            ),
            ItemIdQueryAdapters(
                itemIdAdapter = itemIdAdapter
            ),
            ServicePointAccessData.ServicePointAccessDataAdapter(
                itemIdAdapter = itemIdAdapter,
                accessMethodAdapter = accessMethodAdapter
            ),
            ObletiaAccessDeviation.ObletiaAccessDeviationAdapters(
                itemIdAdapter = itemIdAdapter,
                deviationCodeAdapter = obletiaDeviationAdapter
            ),
            ObletiaAccessEvent.ObletiaAccessEventAdapters(
                itemIdAdapter = itemIdAdapter,
                unlockEventAdapter = unlockEventAdapter
            ),
            ShipmentColumnAdapters(
                ShipmentIdAdapter = shipmentIdAdapter,
                ExpectedTimeFrom = InstantAdapter,
                ExpectedTimeTo = InstantAdapter,
                DeliveryType = deliveryTypeAdapter,
            ),
            ShipmentData.ShipmentDataAdapters(
                shipmentIdAdapter = shipmentIdAdapter,
                ttlAdapter = InstantAdapter,
                lastFetchedDateAdapter = InstantAdapter,
                directionAdapter = directionAdapter,
            ),
            ShipmentAdapters(
                itemIdAdapter = itemIdAdapter,
                shipmentIdAdapter = shipmentIdAdapter,
                createdDateAdapter = InstantAdapter,
                expirationDateAdapter = InstantAdapter,
                marketingOptIn = InstantAdapter,
                newLabelUntil = InstantAdapter,
                deliveryOptionAdapter = deliveryOptionAdapter,
            ),
            ShipmentItemData.ShipmentItemDataAdapter(
                itemIdAdapter = itemIdAdapter,
                ttlAdapter = InstantAdapter,
            ),
            ShipmentOwnershipGetParcels.Adapter(
                parcelIdAdapter = shipmentIdAdapter,
                directionAdapter = directionAdapter
            ),
            SysaLorAdapters(
                itemIdAdapter = itemIdAdapter,
                boxTypeAdapter = boxTypeAdapter
            ),
            SydaTixChallenges.ItemIdAdapterHolder(
                itemIdAdapter = itemIdAdapter,
            ),
            SydaTixCredentials.SydaTixCredentialsAdapter(
                itemIdAdapter = itemIdAdapter,
                locationTypeAdapter = locationTypeAdapter,
                updatedAtAdapter = InstantAdapter
            ),
            SydaTixKeyStatus.SydaTixKeyStatusAdapter(
                itemIdAdapter = itemIdAdapter,
                authorizationStateAdapter = authorizationStateAdapter,
                updatedAtAdapter = InstantAdapter
            ),
            SydaTixReservations.SydaTixReservationsAdapters(
                itemIdAdapter = itemIdAdapter,
                createdAtAdapter = InstantAdapter,
                endAtAdapter = InstantAdapter,
                boxSizeAdapter = boxSizeAdapter,
                statusAdapter = boxReservationStatusAdapter,
                typeAdapter = boxReservationTypeAdapter,
            )
        )
    }

    /**
     * Creates the open helper for the tracking database.
     */
    fun createTrackingDatabase(
        context: Context,
        trackingDatabaseCallback: TrackingDatabaseMigrations
    ): SupportSQLiteOpenHelper {
        // The helper is configured with trackingDatabaseCallback and the file name "tracking", and
        // passing it to createTrackingService gives the AppDatabase view of that file. Since
        // createTrackingService accepts any helper, handing it one opened on another file name
        // would build AppDatabase over that file instead.
        return trackingDatabaseCallback.createOpenHelper(context, "tracking")
    }
}
