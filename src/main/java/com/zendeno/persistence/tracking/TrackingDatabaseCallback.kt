/*
 * Provides the open-helper callback for the tracking SQLite database and sets its schema version
 * at 54. A fresh database is built in one step from the generated TrackingDatabase schema. An
 * existing one is brought forward by onUpgrade, which passes the ordered upgrades list and both
 * version numbers to runUpgrades. Each private object is one DatabaseUpgrade step that names the
 * version it reaches and runs raw SQL on the open database, and five more steps are injected. Some
 * steps only add columns or tables, others drop and recreate tables and so lose their rows, and a
 * few copy rows from an old table into a new one. onConfigure turns on write-ahead logging before
 * either path runs.
 */
package com.zendeno.persistence.tracking

import android.os.Build
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.zendeno.common.data.DatabaseUpgrade
import com.zendeno.common.data.runUpgrades
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.persistence.migration.MigrateTrackingDatabase22
import com.zendeno.persistence.migration.MigrateTrackingDatabase23
import com.zendeno.persistence.migration.MigrateTrackingDatabase26
import com.zendeno.persistence.migration.MigrateTrackingDatabase28
import com.zendeno.persistence.migration.MigrateTrackingDatabase8
import com.zendeno.persistence.migration.getTableColumns
import com.squareup.sqldelight.android.AndroidSqliteDriver
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The 54 passed to the base callback is the version the helper opens at. It matches the upgradesTo
 * of AddReturnCodeType, the last entry in upgrades, so raise it together with the target of any
 * step added at the end. The five injected constructor parameters are placed into upgrades by
 * position, next to the local steps.
 */
@Singleton
class TrackingDatabaseCallback @Inject constructor(
    migrateTrackingDatabase8: MigrateTrackingDatabase8,
    migrateTrackingDatabase22: MigrateTrackingDatabase22,
    migrateTrackingDatabase23: MigrateTrackingDatabase23,
    migrateTrackingDatabase26: MigrateTrackingDatabase26,
    migrateTrackingDatabase28: MigrateTrackingDatabase28,
) : SupportSQLiteOpenHelper.Callback(54) {
    companion object {
        const val DB_NAME = "tracking"
    }

    /**
     * Reaches version 5. It creates JalraVexData and TrackingAnalytics, then copies the
     * hasReceivedFlexData flag of every TrackingData row into TrackingAnalytics. The query depends
     * on TrackingData having that column, which AddFlexDataAndMappingTables adds at version 2.
     */
    private object V5Upgrade : DatabaseUpgrade {
        override val upgradesTo = 5

        override fun upgrade(db: SupportSQLiteDatabase) {
            // searchString is the key, and ON CONFLICT REPLACE makes a second insert for the same
            // searchString overwrite the stored row instead of failing.
            db.execSQL("""
                CREATE TABLE JalraVexData(
                    searchString TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    jalraVexSelectionMode INTEGER NOT NULL,
                    pickupFromSenderTimeSlotFrom INTEGER,
                    pickupFromSenderTimeSlotTo INTEGER,
                    proofOfPickupRequired INTEGER,
                    selectedLocality TEXT,
                    selectedAccessCode TEXT,
                    cancellationLink TEXT
                );
            """)

            // hasReceivedJalraVexData is never copied from anywhere, so every migrated row starts
            // it at its default of 0.
            db.execSQL("""
                CREATE TABLE TrackingAnalytics(
                    searchString TEXT PRIMARY KEY NOT NULL,
                    hasReceivedFlexData INTEGER NOT NULL DEFAULT 0,
                    hasReceivedJalraVexData INTEGER NOT NULL DEFAULT 0
                );
            """)

            // Local holder for one row. It lets the cursor be read to the end before any insert
            // writes to the database.
            data class FlexAnalyticsData(
                val searchString: String,
                val hasReceivedFlexData: Long,
            )

            // use closes the cursor when the block ends, even if one of the inserts below throws
            // and aborts the step.
            db.query("SELECT searchString, hasReceivedFlexData FROM TrackingData").use { cursor ->
                val cursorCount = cursor.count
                // The capacity comes from the row count. An empty TrackingData gives an empty
                // list, and the step then only creates the two tables.
                val dataList = ArrayList<FlexAnalyticsData>(cursorCount)

                // getColumnIndexOrThrow makes the step fail at once if either column is missing,
                // instead of reading with an index of -1.
                val searchStringIndex = cursor.getColumnIndexOrThrow("searchString")
                val hasReceivedFlexDataIndex = cursor.getColumnIndexOrThrow("hasReceivedFlexData")

                while (cursor.moveToNext()) {
                    dataList.add(
                        FlexAnalyticsData(
                            searchString = cursor.getString(searchStringIndex),
                            hasReceivedFlexData = cursor.getLong(hasReceivedFlexDataIndex)
                        )
                    )
                }

                // Example: a TrackingData row ("abc", 1) becomes the TrackingAnalytics row ("abc",
                // 1, 0). TrackingAnalytics declares no conflict clause on its key, so a repeated
                // searchString would make this insert throw.
                dataList.forEach { data ->
                    db.execSQL("""
                            INSERT INTO TrackingAnalytics(
                                searchString,
                                hasReceivedFlexData
                            )
                            VALUES (?, ?)
                            """,
                        arrayOf<Any?>(data.searchString, data.hasReceivedFlexData)
                    )
                }
            }
        }
    }

    private object CreateConsumedSydaTixTokenTable : DatabaseUpgrade {
        override val upgradesTo: Int = 6

        override fun upgrade(db: SupportSQLiteDatabase) {
            // ON CONFLICT IGNORE on parcelToken means storing a token that is already present
            // keeps the existing row and reports no error.
            db.execSQL("""
                CREATE TABLE ConsumedSydaTixToken(
                    parcelToken TEXT PRIMARY KEY NOT NULL ON CONFLICT IGNORE
                );
            """)
        }
    }

    /**
     * Reaches version 7 by rebuilding FlexData, not by altering it.
     */
    private object RecreateFlexDataTable : DatabaseUpgrade {
        override val upgradesTo: Int = 7

        override fun upgrade(db: SupportSQLiteDatabase) {
            // FlexData is dropped with no copy, so every stored row is lost. The drop has no IF
            // EXISTS, so it throws if the table is absent.
            db.execSQL("DROP TABLE FlexData")

            // The new definition keeps fallbackUrl and unsupportedModeOfDelivery, the two columns
            // AddFlexFallbackAndTranslationTables added by ALTER at version 4.
            db.execSQL("""
                CREATE TABLE FlexData(
                    searchString TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    selectionMode INTEGER NOT NULL,
                    returnDate TEXT,
                    timeSlotFrom TEXT,
                    timeSlotTo TEXT,
                    distributionPointId TEXT,
                    distributionPointCountryCode TEXT,
                    distributionPointType INTEGER,
                    authToken TEXT,
                    texts TEXT NOT NULL,
                    distributionPointDeliveryType INTEGER,
                    distributionPointName TEXT,
                    fallbackUrl TEXT,
                    unsupportedModeOfDelivery TEXT
                );
            """)
        }
    }

    private object AddMarkedAsDeliveredTimestamp : DatabaseUpgrade {
        override val upgradesTo = 9

        override fun upgrade(db: SupportSQLiteDatabase) {
            // The column is nullable, so existing rows get NULL, with no default needed.
            db.execSQL("ALTER TABLE ShipmentItemData ADD COLUMN markedAsDeliveredTimestamp INTEGER")
        }
    }

    private object AddConsigneeFlagsAndSydaTixKeyTables : DatabaseUpgrade {
        override val upgradesTo = 10

        override fun upgrade(db: SupportSQLiteDatabase) {
            // SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is given, so
            // existing Shipment rows take 0 for both flags.
            db.execSQL("ALTER TABLE Shipment ADD COLUMN consigneePhoneNumberExists INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE Shipment ADD COLUMN consigneeEmailExists INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE Shipment ADD COLUMN destinationServicePointName TEXT")
            db.execSQL("ALTER TABLE ShipmentItem ADD COLUMN bookedDeliveryDateFrom INTEGER")
            db.execSQL("ALTER TABLE ShipmentItem ADD COLUMN bookedDeliveryDateTo INTEGER")
            db.execSQL("ALTER TABLE ShipmentItem ADD COLUMN liveTrackId TEXT")
            // SydaTixKeyStatus and ItemRelocate both key on itemId with REPLACE, so each item
            // holds at most one row in each table and a later insert overwrites the earlier one.
            db.execSQL("""
                CREATE TABLE SydaTixKeyStatus(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    status INTEGER NOT NULL,
                    instructionGenerationTime INTEGER NOT NULL
                );
            """)
            db.execSQL("""
                CREATE TABLE ItemRelocate(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    relocateServicePointName TEXT,
                    timeStamp INTEGER NOT NULL
                );
            """)
        }
    }

    private object ReplaceLiveTrackingAnalytics : DatabaseUpgrade {
        override val upgradesTo = 11

        override fun upgrade(db: SupportSQLiteDatabase) {
            // The drop has no IF EXISTS, so it throws unless the table exists. Its rows are lost,
            // and the new mapViewCount defaults to 1.
            db.execSQL("DROP TABLE LiveTrackingAnalyticsData")
            db.execSQL("""
                CREATE TABLE LiveTrackingAnalyticsData(
                    itemId TEXT PRIMARY KEY NOT NULL,
                    mapViewCount INTEGER NOT NULL DEFAULT 1,
                    mapViewSeconds INTEGER NOT NULL DEFAULT 0,
                    hasLoggedCompleted INTEGER NOT NULL DEFAULT 0
                );
            """)
        }
    }

    private object AddDeliveryTypeAndResetLiveTracking : DatabaseUpgrade {
        override val upgradesTo = 12

        override fun upgrade(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE Shipment ADD COLUMN deliveryType TEXT")
            // The table is rebuilt again one version later with the same columns, except that
            // mapViewCount now defaults to 0. A database that ran version 11 therefore loses these
            // rows a second time.
            db.execSQL("DROP TABLE LiveTrackingAnalyticsData")
            db.execSQL("""
                CREATE TABLE LiveTrackingAnalyticsData(
                    itemId TEXT PRIMARY KEY NOT NULL,
                    mapViewCount INTEGER NOT NULL DEFAULT 0,
                    mapViewSeconds INTEGER NOT NULL DEFAULT 0,
                    hasLoggedCompleted INTEGER NOT NULL DEFAULT 0
                );
            """)
        }
    }

    private object AddHomeDeliveryCollectFlags : DatabaseUpgrade {
        override val upgradesTo = 13

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Both flags are NOT NULL with default 0, so existing Shipment and ShipmentItem rows
            // start with them cleared.
            db.execSQL("ALTER TABLE Shipment ADD COLUMN isEligibleForHomeDeliverySysaLor INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE ShipmentItem ADD COLUMN hasHadHomeDelivery INTEGER NOT NULL DEFAULT 0")
        }
    }

    private object CreateObletiaAccessTables : DatabaseUpgrade {
        override val upgradesTo = 14

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Both ObletiaAccess tables key on itemId alone here, so each item holds one row per
            // table. Version 16 and version 48 rebuild both tables, dropping their rows.
            db.execSQL("""
                CREATE TABLE ObletiaAccessEvent(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    accessId TEXT,
                    lockerUid TEXT NOT NULL,
                    parcelTokenFromLocker TEXT NOT NULL
                );
            """)
            db.execSQL("""
                CREATE TABLE ObletiaAccessDeviation(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    accessId TEXT,
                    deviation INTEGER NOT NULL,
                    deviationDataJsonString TEXT NOT NULL
                );
            """)
        }
    }

    private object CreateFlexIamTokenTable : DatabaseUpgrade {
        override val upgradesTo: Int = 15

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Keyed on shipmentId with REPLACE, so storing a new token for a shipment overwrites
            // the one already held.
            db.execSQL("""
                CREATE TABLE FlexIamToken(
                    shipmentId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
                    iamToken TEXT NOT NULL
                );
            """)
        }
    }

    /**
     * Reaches version 16. It adds FlexPToken and FlexLinkCredential and adds lockerModel to
     * SydaTixCredentials. It then moves the ShipmentOwnershipFlex rows into FlexLinkCredential,
     * removes that table and its index, and recreates both ObletiaAccess tables.
     */
    private object V16Upgrade : DatabaseUpgrade {
        override val upgradesTo: Int = 16

        override fun upgrade(db: SupportSQLiteDatabase) {
            db.execSQL("""
                CREATE TABLE FlexPToken (
                    shipmentId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
                    p TEXT NOT NULL
                );
            """)

            db.execSQL("""
                CREATE TABLE FlexLinkCredential(
                    shipmentId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
                    flexKey TEXT NOT NULL,
                    flexType TEXT NOT NULL
                );
            """)

            // SydaTixCredentials is created at version 3. Existing rows get NULL for lockerModel.
            db.execSQL("ALTER TABLE SydaTixCredentials ADD COLUMN lockerModel TEXT;")

            data class FlexOwnershipData(
                val shipmentId: String,
                val flexKey: String,
                val flexType: String
            )

            // SELECT * also returns the direction column, but only the three columns looked up
            // below are copied, so direction is not carried over.
            db.query("SELECT * FROM ShipmentOwnershipFlex").use { cursor ->
                val flexDataList = ArrayList<FlexOwnershipData>(cursor.count)

                // Any of the three lookups throws if ShipmentOwnershipFlex lacks that column,
                // which fails the whole step.
                val shipmentIdIndex = cursor.getColumnIndexOrThrow("shipmentId")
                val keyIndex = cursor.getColumnIndexOrThrow("flexKey")
                val typeIndex = cursor.getColumnIndexOrThrow("flexType")

                while (cursor.moveToNext()) {
                    val shipmentId = cursor.getString(shipmentIdIndex)

                    val flexKey = cursor.getString(keyIndex)

                    val flexType = cursor.getString(typeIndex)

                    flexDataList.add(
                        FlexOwnershipData(
                            shipmentId = shipmentId,
                            flexKey = flexKey,
                            flexType = flexType
                        )
                    )
                }

                // ShipmentOwnershipFlex was keyed on the pair (flexKey, shipmentId), but
                // FlexLinkCredential keys on shipmentId alone with REPLACE. Example: rows (k1, s1)
                // and (k2, s1) collapse into one s1 row that holds whichever key the cursor
                // returned last.
                flexDataList.forEach {
                    db.execSQL(
                        "INSERT INTO FlexLinkCredential (shipmentId, flexKey, flexType) VALUES (?, ?, ?)",
                        arrayOf<Any?>(it.shipmentId, it.flexKey, it.flexType)
                    )
                }
            }

            // The index is dropped first. Dropping the table also removes its index, after which
            // this DROP INDEX would fail.
            db.execSQL("DROP INDEX ShipmentOwnershipFlex_ofShipmentId")
            db.execSQL("DROP TABLE ShipmentOwnershipFlex")

            // The ObletiaAccess tables are recreated with an "other" column and their old rows are
            // discarded, not migrated.
            db.execSQL("DROP TABLE ObletiaAccessEvent")
            db.execSQL("DROP TABLE ObletiaAccessDeviation")

            db.execSQL("""
                CREATE TABLE ObletiaAccessEvent(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    accessId TEXT,
                    other TEXT NOT NULL
                );
            """)
            db.execSQL("""
                CREATE TABLE ObletiaAccessDeviation(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    accessId TEXT,
                    deviation INTEGER NOT NULL,
                    other TEXT NOT NULL
                );
            """)
        }
    }

    private object CreateCleveronStatusTable : DatabaseUpgrade {
        override val upgradesTo: Int = 17

        override fun upgrade(db: SupportSQLiteDatabase) {
            // pinCode and identification are nullable, and each item holds one row that a later
            // insert replaces.
            db.execSQL("""
                CREATE TABLE CleveronStatus (
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    pinCode TEXT,
                    identification INTEGER
                );
            """)
        }
    }

    private object AddShelfAndCustomsFlags : DatabaseUpgrade {
        override val upgradesTo: Int = 18

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Existing items get NULL for finnishShelfId and 0 for the NOT NULL customs flag.
            db.execSQL("ALTER TABLE ShipmentItem ADD COLUMN finnishShelfId TEXT")
            db.execSQL("ALTER TABLE ShipmentItem ADD COLUMN isStoppedInCustoms INTEGER NOT NULL DEFAULT 0")
        }
    }

    private object CreateProfileDelegateTables : DatabaseUpgrade {
        override val upgradesTo: Int = 19

        override fun upgrade(db: SupportSQLiteDatabase) {
            db.execSQL("""
                CREATE TABLE ProfileDelegate(
                    delegateId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    name TEXT NOT NULL,
                    status INTEGER NOT NULL
                );
            """)
            // ProfileGarsaViaData is first created here. CreateProfileGarsaViaTable at version 25
            // creates it again only where it is absent.
            db.execSQL("""
                CREATE TABLE ProfileGarsaViaData(
                    delegateId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    type INTEGER NOT NULL,
                    otpKey TEXT
                );
            """)
            // ItemEvent is not created by any step shown here. Its existing rows get NULL for
            // locationType.
            db.execSQL("ALTER TABLE ItemEvent ADD COLUMN locationType TEXT")
        }
    }

    private object DropGeofencesTable : DatabaseUpgrade {
        override val upgradesTo = 20

        override fun upgrade(db: SupportSQLiteDatabase) {
            // IF EXISTS lets this succeed whether or not Geofences, created at version 3, is still
            // present.
            db.execSQL("DROP TABLE IF EXISTS Geofences")
        }
    }

    private object AddFlexModifyMessageFlag : DatabaseUpgrade {
        override val upgradesTo = 21

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Existing FlexData rows take 0, since a NOT NULL column added by ALTER needs a
            // default.
            db.execSQL("ALTER TABLE FlexData ADD COLUMN canModifyMessageToDriver INTEGER NOT NULL DEFAULT 0")
        }
    }

    private object RecreateBffNewShipmentTable : DatabaseUpgrade {
        override val upgradesTo: Int = 24

        override fun upgrade(db: SupportSQLiteDatabase) {
            // IF EXISTS lets the drop run whether or not BffNewShipment is present. Any rows it
            // held are discarded.
            db.execSQL("DROP TABLE IF EXISTS BffNewShipment")
            // trimMargin removes the leading whitespace up to each '|', which only tidies the SQL
            // text. ON CONFLICT IGNORE turns inserting the same shipmentId a second time into a
            // no-op.
            db.execSQL("""
                |CREATE TABLE BffNewShipment(
                |    shipmentId TEXT NOT NULL PRIMARY KEY ON CONFLICT IGNORE
                |)""".trimMargin()
            )
        }
    }

    private object CreateProfileGarsaViaTable : DatabaseUpgrade {
        override val upgradesTo: Int = 25

        override fun upgrade(db: SupportSQLiteDatabase) {
            // IF NOT EXISTS makes this a no-op for databases that already have ProfileGarsaViaData
            // from version 19. It creates the table with the same three columns only where it is
            // absent.
            db.execSQL(
                """CREATE TABLE IF NOT EXISTS ProfileGarsaViaData(
                |    delegateId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                |    type INTEGER NOT NULL,
                |    otpKey TEXT
                |);""".trimMargin()
            )
        }
    }

    private object DropFlexLinkCredentialTable : DatabaseUpgrade {
        override val upgradesTo: Int = 27

        override fun upgrade(db: SupportSQLiteDatabase) {
            // FlexLinkCredential, which version 16 filled, is dropped without keeping its rows.
            // The drop has no IF EXISTS and throws if the table is already gone. The ShipmentItem
            // column below does not depend on it.
            db.execSQL("DROP TABLE FlexLinkCredential")
            db.execSQL("ALTER TABLE ShipmentItem ADD COLUMN isDeliveryImageAvailable INTEGER NOT NULL DEFAULT 0")
        }
    }

    private object AddRetailJalleVanFlag : DatabaseUpgrade {
        override val upgradesTo: Int = 29

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Existing items take 0 for the new NOT NULL flag.
            db.execSQL("ALTER TABLE ShipmentItem ADD COLUMN isPlacedInRetailJalleVan INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Reaches version 2, the first step in upgrades. It adds hasReceivedFlexData to TrackingData,
     * which V5Upgrade later reads and copies, and creates two tables keyed on itemId with REPLACE.
     */
    private object AddFlexDataAndMappingTables : DatabaseUpgrade {
        override val upgradesTo = 2

        override fun upgrade(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE TrackingData ADD COLUMN hasReceivedFlexData INTEGER NOT NULL DEFAULT 0")
            db.execSQL("""
                CREATE TABLE ItemToShipmentMapping(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    shipmentId TEXT NOT NULL
                )
            """)
            db.execSQL("""
                CREATE TABLE SybeTra(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    jallevanCode TEXT NOT NULL,
                    createdAt INTEGER NOT NULL
                )
            """)
        }
    }

    private object AddPublicTimeOfArrival : DatabaseUpgrade {
        override val upgradesTo: Int = 30

        override fun upgrade(db: SupportSQLiteDatabase) {
            // publicTimeOfArrival is nullable, so existing shipments get NULL.
            db.execSQL("ALTER TABLE Shipment ADD COLUMN publicTimeOfArrival INTEGER ")
        }
    }

    private object CreateStepUpAndBoxAccessTables : DatabaseUpgrade {
        override val upgradesTo: Int = 31

        override fun upgrade(db: SupportSQLiteDatabase) {
            // StepUpBasicInfo requires jalleVanKey, while obletiaAccessId and type may be NULL.
            // Each item holds one row.
            db.execSQL("""
                CREATE TABLE StepUpBasicInfo (
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    obletiaAccessId TEXT,
                    type INTEGER,
                    jalleVanKey TEXT NOT NULL
                );
            """)

            // BoxAccessCodeData has the same three columns as JalleVanAccessCodeData, created at
            // version 34.
            db.execSQL("""
                CREATE TABLE BoxAccessCodeData (
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    code TEXT,
                    lockType INTEGER
                );
            """)
        }
    }

    private object AddReturnsQrAndCuReference : DatabaseUpgrade {
        override val upgradesTo: Int = 32

        override fun upgrade(db: SupportSQLiteDatabase) {
            // returnsQRCode added here is renamed to outgoingQrCode at version 52 by
            // RenameReturnsQrCodeColumn.
            db.execSQL("ALTER TABLE ShipmentItem ADD COLUMN returnsQRCode TEXT")
            db.execSQL("ALTER TABLE ShipmentItem ADD COLUMN cuReference TEXT")
        }
    }

    private object AddShipmentReferences : DatabaseUpgrade {
        override val upgradesTo: Int = 33

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Both columns are nullable, so existing shipments get NULL.
            db.execSQL("ALTER TABLE Shipment ADD COLUMN cuReference TEXT")
            db.execSQL("ALTER TABLE Shipment ADD COLUMN retailReference TEXT")
        }
    }

    private object CreateJalleVanAccessCodeTable : DatabaseUpgrade {
        override val upgradesTo: Int = 34

        override fun upgrade(db: SupportSQLiteDatabase) {
            db.execSQL("""
                CREATE TABLE JalleVanAccessCodeData (
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    code TEXT,
                    lockType INTEGER
                );
            """)
        }
    }

    private object CreateSydaTixReservationsTable : DatabaseUpgrade {
        override val upgradesTo: Int = 35

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Every column except the key is NOT NULL, so inserts must supply all four values.
            db.execSQL("""
                CREATE TABLE SydaTixReservations(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    reservationTimeStamp INTEGER NOT NULL,
                    expiryTimeStamp INTEGER NOT NULL,
                    boxName TEXT NOT NULL,
                    boxSize TEXT NOT NULL
                );
            """)
        }
    }

    private object AddFlexLocalityColumns : DatabaseUpgrade {
        override val upgradesTo: Int = 36

        override fun upgrade(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE FlexData ADD COLUMN attendedLocality TEXT")
            db.execSQL("ALTER TABLE FlexData ADD COLUMN attendedLocalityHighlighted TEXT")
            db.execSQL("ALTER TABLE FlexData ADD COLUMN unattendedLocalityHighlighted TEXT")
        }
    }

    private object ResetSydaTixReservationsWithLocation : DatabaseUpgrade {
        override val upgradesTo: Int = 37

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Every reservation is deleted before the columns are added, so no stored reservation
            // is left holding the default location values. The new status defaults to 0.
            db.execSQL("DELETE from SydaTixReservations")
            db.execSQL("ALTER TABLE SydaTixReservations ADD COLUMN locationId TEXT NOT NULL DEFAULT \"\"")
            db.execSQL("ALTER TABLE SydaTixReservations ADD COLUMN locationCountryCode TEXT NOT NULL DEFAULT \"\"")
            db.execSQL("ALTER TABLE SydaTixReservations ADD COLUMN status INTEGER NOT NULL DEFAULT 0")
        }
    }

    private object AddObletiaAccessEventColumn : DatabaseUpgrade {
        override val upgradesTo: Int = 38

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Existing event rows take event 0. Version 48 makes event part of the table's key.
            db.execSQL("ALTER TABLE ObletiaAccessEvent ADD COLUMN event INTEGER NOT NULL DEFAULT 0")
        }
    }

    private object AddSydaTixCompartmentCount : DatabaseUpgrade {
        override val upgradesTo: Int = 39

        override fun upgrade(db: SupportSQLiteDatabase) {
            // compartmentCount is nullable, so existing credentials get NULL.
            db.execSQL("ALTER TABLE SydaTixCredentials ADD COLUMN compartmentCount INTEGER")
        }
    }

    /**
     * Reaches version 3 and creates seven tables and three indexes. Later steps drop
     * ShipmentOwnershipFlex (version 16) and Geofences (version 20).
     */
    private object CreateShipmentOwnershipAndDepotTables : DatabaseUpgrade {
        override val upgradesTo: Int = 3

        override fun upgrade(db: SupportSQLiteDatabase) {
            // The composite key with REPLACE overwrites a row only when both flexKey and
            // shipmentId repeat. The same shipment under two keys gives two rows.
            db.execSQL("""
                CREATE TABLE ShipmentOwnershipFlex(
                    flexKey TEXT NOT NULL,
                    flexType TEXT NOT NULL,
                    shipmentId TEXT NOT NULL,
                    direction INTEGER NOT NULL,
                    PRIMARY KEY (flexKey, shipmentId) ON CONFLICT REPLACE
                )
            """)
            db.execSQL("""
                CREATE TABLE ShipmentOwnershipGetparcels(
                    subscriptionKey TEXT NOT NULL,
                    shipmentId TEXT NOT NULL,
                    direction INTEGER NOT NULL,
                    PRIMARY KEY (subscriptionKey, shipmentId) ON CONFLICT REPLACE
                )
            """)
            // shipmentId is the second column of each composite key, so the key's own index cannot
            // serve lookups by shipmentId alone. These two indexes cover those lookups.
            db.execSQL("CREATE INDEX ShipmentOwnershipFlex_ofShipmentId ON ShipmentOwnershipFlex(shipmentId)")
            db.execSQL("CREATE INDEX ShipmentOwnershipGetparcels_ofShipmentId ON ShipmentOwnershipGetparcels(shipmentId)")

            // Depot rows are keyed on the pair (distributionPointId, countryCode), and a repeated
            // pair replaces the stored depot.
            db.execSQL("""
                CREATE TABLE Depot(
                    distributionPointId TEXT NOT NULL,
                    countryCode TEXT NOT NULL,
                    name TEXT,
                    latitude REAL NOT NULL,
                    longitude REAL NOT NULL,
                    streetName TEXT NOT NULL,
                    streetNumber TEXT NOT NULL,
                    postalCode TEXT NOT NULL,
                    city TEXT NOT NULL,
                    openingHours TEXT NOT NULL,
                    dropOffTimes TEXT,
                    types TEXT,
                    PRIMARY KEY (distributionPointId, countryCode) ON CONFLICT REPLACE
                )
            """)

            db.execSQL("""
                CREATE TABLE SysaLor(
                    itemId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
                    sysaLor TEXT NOT NULL,
                    created INTEGER NOT NULL
                )
            """)

            db.execSQL("""
                CREATE TABLE Geofences(
                    distributionPointId TEXT NOT NULL,
                    countryCode TEXT NOT NULL,
                    PRIMARY KEY (distributionPointId, countryCode) ON CONFLICT REPLACE
                )
            """)

            // parcelToken, compartmentId and subscriptionKey are NOT NULL, while obletiaAccessId
            // may be NULL. Each item holds one credential row.
            db.execSQL("""
                CREATE TABLE SydaTixCredentials(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    lockerName TEXT NOT NULL,
                    lockerUid TEXT NOT NULL,
                    obletiaAccessId TEXT,
                    parcelToken TEXT NOT NULL,
                    compartmentId INTEGER NOT NULL,
                    location INTEGER NOT NULL,
                    subscriptionKey TEXT NOT NULL,
                    createdAt INTEGER NOT NULL
                );
            """)

            // With no key and no conflict clause, the same challenge and response can be stored
            // twice for one item.
            db.execSQL("""
                CREATE TABLE SydaTixChallenges(
                    itemId TEXT NOT NULL,
                    challenge TEXT NOT NULL,
                    response TEXT NOT NULL
                );
            """)
            // SydaTixChallenges has no primary key, so this index is the only aid for lookups by
            // itemId.
            db.execSQL("CREATE INDEX SydaTixChallenges_ofItemId ON SydaTixChallenges(itemId)")
        }
    }

    private object AddDeviationImageFlag : DatabaseUpgrade {
        override val upgradesTo: Int = 40

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Existing items take 0 for the new flag.
            db.execSQL("ALTER TABLE ShipmentItem ADD COLUMN isDeviationImageAvailable INTEGER NOT NULL DEFAULT 0")
        }
    }

    private object ResetSydaTixReservationsWithMode : DatabaseUpgrade {
        override val upgradesTo: Int = 41

        override fun upgrade(db: SupportSQLiteDatabase) {
            // As at version 37, all reservations are deleted first. The new NOT NULL mode column
            // defaults to 1.
            db.execSQL("DELETE from SydaTixReservations")
            db.execSQL("ALTER TABLE SydaTixReservations ADD COLUMN mode INTEGER NOT NULL DEFAULT 1")
        }
    }

    private object CreateServicePointAccessData : DatabaseUpgrade {
        override val upgradesTo: Int = 42

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Keyed on itemId with REPLACE, and both access fields are nullable.
            db.execSQL("""
                CREATE TABLE ServicePointAccessData(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    accessKey TEXT,
                    accessMethod TEXT
                );
            """)
        }
    }

    private object AddCustomsPostingDates : DatabaseUpgrade {
        override val upgradesTo: Int = 43

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Both dates are nullable, so existing CustomsData rows get NULL.
            db.execSQL("ALTER TABLE CustomsData ADD COLUMN invoicePostingDate INTEGER")
            db.execSQL("ALTER TABLE CustomsData ADD COLUMN paymentExpiryDate INTEGER")
        }
    }

    private object AddFlexHeavyItem : DatabaseUpgrade {
        override val upgradesTo: Int = 44

        override fun upgrade(db: SupportSQLiteDatabase) {
            // heavyItem is nullable and added to existing FlexData rows as NULL.
            db.execSQL("ALTER TABLE FlexData ADD COLUMN heavyItem TEXT")
        }
    }

    private object AddSysaLorStatus : DatabaseUpgrade {
        override val upgradesTo: Int = 45

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Existing SysaLor rows, created at version 3, take status 0.
            db.execSQL("ALTER TABLE SysaLor ADD COLUMN status INTEGER NOT NULL DEFAULT 0")
        }
    }

    private object AddSysaLorShared : DatabaseUpgrade {
        override val upgradesTo: Int = 46

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Existing SysaLor rows take 0 for isShared.
            db.execSQL("ALTER TABLE SysaLor ADD COLUMN isShared INTEGER NOT NULL DEFAULT 0")
        }
    }

    private object AddSwanEcoAndFossilFlags : DatabaseUpgrade {
        override val upgradesTo: Int = 47

        override fun upgrade(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE ShipmentItem ADD COLUMN swanEco INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE ShipmentItem ADD COLUMN fossilBO INTEGER NOT NULL DEFAULT 0")
            // FlexPToken exists from version 16. cleanedShipmentId is NOT NULL, so SQLite requires
            // the default given here for existing rows.
            db.execSQL("ALTER TABLE FlexPToken ADD COLUMN cleanedShipmentId TEXT NOT NULL DEFAULT \"\"")
        }
    }

    private object RecreateObletiaAccessTables : DatabaseUpgrade {
        override val upgradesTo: Int = 48

        override fun upgrade(db: SupportSQLiteDatabase) {
            // The ObletiaAccess tables are rebuilt with composite keys on (itemId, event) and
            // (itemId, deviation), so one item can hold several rows. Their existing data is
            // dropped.
            db.execSQL("DROP TABLE ObletiaAccessEvent")
            db.execSQL("DROP TABLE ObletiaAccessDeviation")

            // event keeps DEFAULT 0, so inserts that omit it still fill the key. With REPLACE, a
            // second row for the same (itemId, event) pair overwrites the first. trimIndent only
            // tidies the SQL text.
            db.execSQL("""
                CREATE TABLE ObletiaAccessEvent(
                    itemId TEXT NOT NULL,
                    accessId TEXT,
                    other TEXT NOT NULL,
                    event INTEGER NOT NULL DEFAULT 0,
                    PRIMARY KEY (itemId, event) ON CONFLICT REPLACE
                );
            """.trimIndent())

            // A second row for the same (itemId, deviation) pair replaces the first, while
            // different deviations for one item are kept side by side.
            db.execSQL("""
                CREATE TABLE ObletiaAccessDeviation(
                    itemId TEXT NOT NULL,
                    accessId TEXT,
                    deviation INTEGER NOT NULL,
                    other TEXT NOT NULL,
                    PRIMARY KEY (itemId, deviation) ON CONFLICT REPLACE
                );
            """.trimIndent())
        }
    }

    private object AddCustomsCurrencyColumns : DatabaseUpgrade {
        override val upgradesTo: Int = 49

        override fun upgrade(db: SupportSQLiteDatabase) {
            // The four CustomsData columns are nullable TEXT, so existing rows get NULL.
            db.execSQL("ALTER TABLE CustomsData ADD COLUMN currency TEXT")
            db.execSQL("ALTER TABLE CustomsData ADD COLUMN totalCost TEXT")
            db.execSQL("ALTER TABLE CustomsData ADD COLUMN customsCost TEXT")
            db.execSQL("ALTER TABLE CustomsData ADD COLUMN handlingFee TEXT")
            // Existing credential rows get 1 for isCourierAllowed, unlike most flags in this
            // class, which default to 0.
            db.execSQL("ALTER TABLE SydaTixCredentials ADD COLUMN isCourierAllowed INTEGER NOT NULL DEFAULT 1")
        }
    }

    private object AddFlexFallbackAndTranslationTables : DatabaseUpgrade {
        override val upgradesTo = 4

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Both columns are nullable additions. RecreateFlexDataTable at version 7 drops
            // FlexData and recreates it with these columns included.
            db.execSQL("ALTER TABLE FlexData ADD COLUMN fallbackUrl TEXT")
            db.execSQL("ALTER TABLE FlexData ADD COLUMN unsupportedModeOfDelivery TEXT")
            // Translations are keyed on the pair (modeOfDelivery, language), so each mode holds
            // one name per language and a repeat replaces it.
            db.execSQL("""
                CREATE TABLE FlexModeOfDeliveryNameTranslation(
                    modeOfDelivery TEXT NOT NULL,
                    language TEXT NOT NULL,
                    localizedName TEXT NOT NULL,
                    PRIMARY KEY (modeOfDelivery, language) ON CONFLICT REPLACE
                );
            """)
        }
    }

    private object CreateQrCodeDataTable : DatabaseUpgrade {
        override val upgradesTo: Int = 50

        override fun upgrade(db: SupportSQLiteDatabase) {
            // hasIdentifiedWithPhotoId defaults to 0 for inserts that leave it out.
            db.execSQL("""
                CREATE TABLE QRCodeData(
                    itemId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
                    hasIdentifiedWithPhotoId INTEGER NOT NULL DEFAULT 0);
                    """)
        }
    }

    private object AddQrCodeSeenFlag : DatabaseUpgrade {
        override val upgradesTo: Int = 51

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Existing QRCodeData rows take 0 for isSeen.
            db.execSQL("ALTER TABLE QRCodeData ADD COLUMN isSeen INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Reaches version 52 by renaming ShipmentItem.returnsQRCode to outgoingQrCode, in place or by
     * rebuilding the table.
     */
    private object RenameReturnsQrCodeColumn : DatabaseUpgrade {
        override val upgradesTo: Int = 52
        /**
         * Full ShipmentItem definition used only on the rebuild path. The copy pairs columns by
         * position, so this list must keep the old table's column count and order, with
         * outgoingQrCode in the slot returnsQRCode held. It has no returnCodeType, which version
         * 54 adds afterwards.
         */
        private val createShipmentItemSql = "CREATE TABLE ShipmentItem(\n" +
                "    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n" +
                "    shipmentId TEXT NOT NULL,\n" +
                "    status TEXT,\n" +
                "    returnDate INTEGER,\n" +
                "    estimatedTimeOfArrival INTEGER,\n" +
                "    statusHeader TEXT,\n" +
                "    statusBody TEXT,\n" +
                "    acceptorName TEXT,\n" +
                "    weightValue REAL,\n" +
                "    weightUnit TEXT,\n" +
                "    lengthValue REAL,\n" +
                "    lengthUnit TEXT,\n" +
                "    heightValue REAL,\n" +
                "    heightUnit TEXT,\n" +
                "    widthValue REAL,\n" +
                "    widthUnit TEXT,\n" +
                "    bookedDeliveryDateFrom INTEGER,\n" +
                "    bookedDeliveryDateTo INTEGER,\n" +
                "    liveTrackId TEXT,\n" +
                "    hasHadHomeDelivery INTEGER NOT NULL,\n" +
                "    finnishShelfId TEXT,\n" +
                "    isStoppedInCustoms INTEGER NOT NULL,\n" +
                "    identificationLevel INTEGER NOT NULL,\n" +
                "    isDeliveryImageAvailable INTEGER NOT NULL,\n" +
                "    isPlacedInRetailJalleVan INTEGER NOT NULL,\n" +
                "    outgoingQrCode TEXT,\n" +
                "    cuReference TEXT,\n" +
                "    isDeviationImageAvailable INTEGER NOT NULL,\n" +
                "    swanEco INTEGER NOT NULL,\n" +
                "    fossilBO INTEGER NOT NULL\n" +
                ");"

        override fun upgrade(db: SupportSQLiteDatabase) {
            // RENAME COLUMN needs SQLite 3.25 or newer. This check relies on API level R and above
            // providing it and rebuilds the table on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                db.execSQL("ALTER TABLE ShipmentItem RENAME COLUMN returnsQRCode to outgoingQrCode;")
            } else {
                // Without RENAME COLUMN support the table is rebuilt and its rows copied over
                val columns = getTableColumns(db, "ShipmentItem").joinToString(",")
                // The old column names were read before this rename. Renaming frees the name
                // ShipmentItem for the new definition while the rows stay in ShipmentItemTemp.
                db.execSQL("ALTER TABLE ShipmentItem RENAME TO ShipmentItemTemp;")
                db.execSQL(createShipmentItemSql)
                // The target list comes from the new table and the source list from the old one,
                // matched by position. Example: the old returnsQRCode column lines up with
                // outgoingQrCode in the new list, so its values move across under the new name.
                db.execSQL("INSERT INTO ShipmentItem(${getTableColumns(db, "ShipmentItem").joinToString(",")}) SELECT $columns FROM ShipmentItemTemp;")
                // The temporary table is dropped only after the copy, so a failed insert leaves
                // its rows in place when the step throws.
                db.execSQL("DROP TABLE ShipmentItemTemp;")
            }
        }
    }

    private object CreateSendDataTable : DatabaseUpgrade {
        override val upgradesTo: Int = 53

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Each item holds one row with both print flags defaulting to 0.
            db.execSQL("""
                CREATE TABLE SendData(
                    itemId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
                    hasPrintedAtServicePoint INTEGER NOT NULL DEFAULT 0,
                    hasPrintedAtHome INTEGER NOT NULL DEFAULT 0);
                    """)
        }
    }

    private object AddReturnCodeType : DatabaseUpgrade {
        override val upgradesTo: Int = 54

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Existing items take 0 for returnCodeType. This is version 54, the number passed to
            // the base callback.
            db.execSQL("""
                ALTER TABLE ShipmentItem ADD COLUMN returnCodeType INTEGER NOT NULL DEFAULT 0
            """)
        }
    }

    /**
     * Ordered steps passed to runUpgrades. The local objects appear in ascending upgradesTo order
     * from 2 to 54, and every place where the local targets skip a number holds one or two
     * injected migrations. A new step belongs at the end, after AddReturnCodeType.
     */
    private val upgrades = listOf(
        AddFlexDataAndMappingTables,
        CreateShipmentOwnershipAndDepotTables,
        AddFlexFallbackAndTranslationTables,
        V5Upgrade,
        CreateConsumedSydaTixTokenTable,
        RecreateFlexDataTable,
        migrateTrackingDatabase8,
        AddMarkedAsDeliveredTimestamp,
        AddConsigneeFlagsAndSydaTixKeyTables,
        ReplaceLiveTrackingAnalytics,
        AddDeliveryTypeAndResetLiveTracking,
        AddHomeDeliveryCollectFlags,
        CreateObletiaAccessTables,
        CreateFlexIamTokenTable,
        V16Upgrade,
        CreateCleveronStatusTable,
        AddShelfAndCustomsFlags,
        CreateProfileDelegateTables,
        DropGeofencesTable,
        AddFlexModifyMessageFlag,
        migrateTrackingDatabase22,
        migrateTrackingDatabase23,
        RecreateBffNewShipmentTable,
        CreateProfileGarsaViaTable,
        migrateTrackingDatabase26,
        DropFlexLinkCredentialTable,
        migrateTrackingDatabase28,
        AddRetailJalleVanFlag,
        AddPublicTimeOfArrival,
        CreateStepUpAndBoxAccessTables,
        AddReturnsQrAndCuReference,
        AddShipmentReferences,
        CreateJalleVanAccessCodeTable,
        CreateSydaTixReservationsTable,
        AddFlexLocalityColumns,
        ResetSydaTixReservationsWithLocation,
        AddObletiaAccessEventColumn,
        AddSydaTixCompartmentCount,
        AddDeviationImageFlag,
        ResetSydaTixReservationsWithMode,
        CreateServicePointAccessData,
        AddCustomsPostingDates,
        AddFlexHeavyItem,
        AddSysaLorStatus,
        AddSysaLorShared,
        AddSwanEcoAndFossilFlags,
        RecreateObletiaAccessTables,
        AddCustomsCurrencyColumns,
        CreateQrCodeDataTable,
        AddQrCodeSeenFlag,
        RenameReturnsQrCodeColumn,
        CreateSendDataTable,
        AddReturnCodeType
    )

    override fun onConfigure(db: SupportSQLiteDatabase) {
        super.onConfigure(db)
        // onConfigure runs before onCreate and onUpgrade, so write-ahead logging is on for every
        // open. With it, readers can continue while a write is in progress.
        db.enableWriteAheadLogging()
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        // A fresh install gets the whole current schema from the generated Schema through a driver
        // that wraps this database, and no upgrade step runs. Fresh and upgraded databases end
        // with the same tables only while that schema matches what the steps build.
        TrackingDatabase.Schema.create(AndroidSqliteDriver(db))
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        try {
            // Receives both the list and the two versions, so which steps run is decided inside
            // runUpgrades.
            upgrades.runUpgrades(db, oldVersion, newVersion)
        } catch (exception: Exception) {
            // Failures are handed to the thread's handler and then rethrown, so opening fails
            with (Thread.currentThread()) {
                // The ?. skips reporting when the thread has no handler, and the exception is
                // still rethrown after the call. Inside with, this is the current thread.
                uncaughtExceptionHandler?.uncaughtException(
                    this,
                    exception
                )
            }
            throw exception
        }
    }
}
