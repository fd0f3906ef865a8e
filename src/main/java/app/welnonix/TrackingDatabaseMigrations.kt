/*
 * Creates and upgrades the schema of the tracking database. Each private object implements
 * Sequenced with a fixed sequence number and a save step that passes SQL statements to db.G,
 * mostly CREATE TABLE, ALTER TABLE ADD COLUMN and DROP TABLE. Five more steps come in through the
 * constructor, and the migrations list places them between the local objects whose numbers come
 * before and after their own. g hands that list and the requested start and end versions to
 * saveRange; if that throws, g reports the exception to the thread's uncaught exception handler
 * and then rethrows it. d does not use the list and passes the handle, wrapped in d_2, to
 * AppDatabase.schema. Some steps read rows through a cursor from db.u1 and copy them into a new
 * table before the old one is dropped, so the order of statements inside those steps matters.
 */
package app.welnonix

import android.os.Build
import app.database.migrations.ConsumedSydaTixTokenMigration
import app.database.migrations.DbUtils
import app.database.migrations.FlexDataMigration
import app.database.migrations.IdentificationLevelMigration
import app.database.migrations.ShipmentDbMigration
import app.database.migrations.ShipmentMigration23
import app.delivery2.AppDatabase
import app.directions2.Sequenced
import app.directions2.saveRange
import b50.d_2
import r6.g_2
import r6.h_2

/**
 * The constructor parameters are used only to fill the migrations list, each next to the local
 * steps numbered just before and after it. The value 54 passed to h_2.a_2 equals the sequence of
 * ShipmentItemReturnCodeTypeMigration, the last and highest entry in that list.
 */
class TrackingDatabaseMigrations(
    migrateTrackingDatabase8: ShipmentDbMigration,
    migrateTrackingDatabase22: IdentificationLevelMigration,
    migrateTrackingDatabase23: ShipmentMigration23,
    migrateTrackingDatabase26: ConsumedSydaTixTokenMigration,
    migrateTrackingDatabase28: FlexDataMigration,
) : h_2.a_2(54) {

    // Each migration's [Sequenced.sequence] is the database version it migrates to.

    private object TrackingDataAndMappingTablesMigration : Sequenced {
        /**
         * This is the lowest sequence among the local objects; no entry in migrations is numbered
         * 1.
         */
        override val sequence: Int get() = 2

        /**
         * Runs three independent statements. The ALTER adds a NOT NULL column, which SQLite
         * accepts only with a non-null default, so existing TrackingData rows get 0. Both new
         * tables use itemId as a primary key with ON CONFLICT REPLACE, so a second insert for the
         * same itemId overwrites the first row instead of failing.
         */
        override fun save(db: g_2) {
            // AddColumnHasReceivedFlexDataMigration
            db.G(
                "ALTER TABLE TrackingData ADD COLUMN hasReceivedFlexData INTEGER NOT NULL DEFAULT 0",
            )

            // CreateItemToShipmentMappingTableMigration
            db.G(
                """
                CREATE TABLE ItemToShipmentMapping(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    shipmentId TEXT NOT NULL
                )
            """,
            )

            // CreateSybeTraTableMigration
            db.G(
                """
                CREATE TABLE SybeTra(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    jallevanCode TEXT NOT NULL,
                    createdAt INTEGER NOT NULL
                )
            """,
            )
        }
    }

    private object InitialSchemaTablesMigration : Sequenced {
        override val sequence: Int get() = 3

        /**
         * Many later steps depend on these tables. ShipmentOwnershipFlex is copied out and dropped
         * at 16, Geofences is dropped at 20, and SydaTixCredentials gets columns at 16, 39 and 49.
         * SysaLor gets columns at 45 and 46.
         */
        override fun save(db: g_2) {
            // The composite key (flexKey, shipmentId) lets one shipmentId appear with several
            // flexKeys. This matters at sequence 16, where the rows are copied into a table keyed
            // by shipmentId alone.
            db.G(
                """
                CREATE TABLE ShipmentOwnershipFlex(
                    flexKey TEXT NOT NULL,
                    flexType TEXT NOT NULL,
                    shipmentId TEXT NOT NULL,
                    direction INTEGER NOT NULL,
                    PRIMARY KEY (flexKey, shipmentId) ON CONFLICT REPLACE
                )
            """,
            )

            // CreateShipmentOwnershipGetparcelsTableMigration
            db.G(
                """
                CREATE TABLE ShipmentOwnershipGetparcels(
                    subscriptionKey TEXT NOT NULL,
                    shipmentId TEXT NOT NULL,
                    direction INTEGER NOT NULL,
                    PRIMARY KEY (subscriptionKey, shipmentId) ON CONFLICT REPLACE
                )
            """,
            )

            // AddShipmentOwnershipIndexOnShipmentIdMigration
            db.G(
                "CREATE INDEX ShipmentOwnershipFlex_ofShipmentId ON ShipmentOwnershipFlex(shipmentId)",
            )
            // AddShipmentOwnershipIndexOnShipmentIdMigration
            db.G(
                "CREATE INDEX ShipmentOwnershipGetparcels_ofShipmentId ON ShipmentOwnershipGetparcels(shipmentId)",
            )

            // CreateDepotTableMigration
            db.G(
                """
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
            """,
            )

            // CreateSysaLorTableMigration
            db.G(
                """
                CREATE TABLE SysaLor(
                    itemId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
                    sysaLor TEXT NOT NULL,
                    created INTEGER NOT NULL
                )
            """,
            )

            // CreateGeofencesTableMigration
            db.G(
                """
                CREATE TABLE Geofences(
                    distributionPointId TEXT NOT NULL,
                    countryCode TEXT NOT NULL,
                    PRIMARY KEY (distributionPointId, countryCode) ON CONFLICT REPLACE
                )
            """,
            )

            // CreateSydaTixCredentialsTableMigration
            db.G(
                """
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
            """,
            )

            // CreateSydaTixChallengesTableMigration
            db.G(
                """
                CREATE TABLE SydaTixChallenges(
                    itemId TEXT NOT NULL,
                    challenge TEXT NOT NULL,
                    response TEXT NOT NULL
                );
            """,
            )
            // SydaTixChallenges has no primary key, so several challenge rows can share one
            // itemId. This index is the only index on that column.
            db.G(
                "CREATE INDEX SydaTixChallenges_ofItemId ON SydaTixChallenges(itemId)",
            )
        }
    }

    private object FlexModeOfDeliveryTablesMigration : Sequenced {
        override val sequence: Int get() = 4

        /**
         * Both FlexData columns are nullable, so existing rows read NULL for them. These columns
         * disappear when FlexData is dropped at sequence 7, and the CREATE TABLE there declares
         * them again.
         */
        override fun save(db: g_2) {
            // AddColumnsToFlexDataMigration
            db.G(
                "ALTER TABLE FlexData ADD COLUMN fallbackUrl TEXT",
            )

            // Adding a nullable column with no default needs no value for existing rows. That is
            // why this statement, unlike the NOT NULL additions elsewhere, carries no DEFAULT.
            db.G(
                "ALTER TABLE FlexData ADD COLUMN unsupportedModeOfDelivery TEXT",
            )

            // CreateFlexModeOfDeliveryNameTranslationTableMigration
            db.G(
                """
                CREATE TABLE FlexModeOfDeliveryNameTranslation(
                    modeOfDelivery TEXT NOT NULL,
                    language TEXT NOT NULL,
                    localizedName TEXT NOT NULL,
                    PRIMARY KEY (modeOfDelivery, language) ON CONFLICT REPLACE
                );
            """,
            )
        }
    }

    private object JalraVexAndTrackingAnalyticsMigration : Sequenced {
        override val sequence: Int get() = 5

        /**
         * The two tables are created first so that the copy loop below has a target.
         * TrackingAnalytics takes searchString as its primary key without an ON CONFLICT clause,
         * so the copy depends on each searchString read from TrackingData being distinct.
         */
        override fun save(db: g_2) {
            // CreateJalraVexDataTableMigration
            db.G(
                """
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
            """,
            )

            // CreateTrackingAnalyticsTableMigration
            db.G(
                """
                CREATE TABLE TrackingAnalytics(
                    searchString TEXT PRIMARY KEY NOT NULL,
                    hasReceivedFlexData INTEGER NOT NULL DEFAULT 0,
                    hasReceivedJalraVexData INTEGER NOT NULL DEFAULT 0
                );
            """,
            )

            // Copies the flex data flag of every TrackingData row into TrackingAnalytics
            data class Row(
                val searchString: String,
                val hasReceivedFlexData: Long,
            )

            // All rows are read into a list before any insert runs, and use closes the cursor even
            // if reading throws. The list is sized from cursor.count. An empty TrackingData gives
            // an empty list, so no inserts run and TrackingAnalytics stays empty.
            val insertData =
                db.u1(
                    "SELECT searchString, hasReceivedFlexData FROM TrackingData",
                ).use { cursor ->
                    val rows = ArrayList<Row>(cursor.count)
                    // Both column indexes are looked up by name once, before the loop.
                    // getColumnIndexOrThrow throws IllegalArgumentException if TrackingData lacks
                    // either column, which aborts the step.
                    val searchStringIndex = cursor.getColumnIndexOrThrow("searchString")
                    val hasReceivedFlexDataIndex =
                        cursor.getColumnIndexOrThrow("hasReceivedFlexData")
                    // moveToNext starts before the first row and returns false after the last, so
                    // each row is visited exactly once.
                    while (cursor.moveToNext()) {
                        rows +=
                            Row(
                                searchString = cursor.getString(searchStringIndex),
                                hasReceivedFlexData = cursor.getLong(hasReceivedFlexDataIndex),
                            )
                    }
                    rows
                }

            insertData.forEach {
                // Each value is written into the SQL text instead of being passed as a bind
                // argument. A double quote inside searchString is doubled before the value is
                // wrapped in quotes, so a"b becomes "a""b" in the statement. hasReceivedFlexData
                // is a Long and goes in as a bare number, and hasReceivedJalraVexData is left to
                // its DEFAULT 0.
                db.G(
                    """
                            INSERT INTO TrackingAnalytics(
                                searchString,
                                hasReceivedFlexData
                            )
                            VALUES ("${it.searchString.replace("\"", "\"\"")}", ${it.hasReceivedFlexData})
                            """,
                )
            }
        }
    }

    private object ConsumedSydaTixTokenTableMigration : Sequenced {
        override val sequence: Int get() = 6

        /**
         * The table has a single column, parcelToken, which is its primary key. One row therefore
         * stands for one token.
         */
        override fun save(db: g_2) {
            db.G(
                """
                CREATE TABLE ConsumedSydaTixToken(
                    parcelToken TEXT PRIMARY KEY NOT NULL ON CONFLICT IGNORE
                );
            """,
            )
        }
    }

    private object FlexDataRebuildMigration : Sequenced {
        override val sequence: Int get() = 7

        override fun save(db: g_2) {
            // The table is dropped without copying its rows, so FlexData is empty after this step.
            // It must already exist, because the statement has no IF EXISTS.
            db.G(
                "DROP TABLE FlexData",
            )

            // The new shape includes fallbackUrl and unsupportedModeOfDelivery, the two columns
            // added at sequence 4. Later ALTERs at 21, 36 and 44 extend this table, not the one
            // that was dropped.
            db.G(
                """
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
            """,
            )
        }
    }

    private object ShipmentItemDataColumnMigration : Sequenced {
        /**
         * Sequence 8 is migrateTrackingDatabase8 from the constructor. In migrations it sits
         * between FlexDataRebuildMigration and this object.
         */
        override val sequence: Int get() = 9

        override fun save(db: g_2) {
            db.G(
                "ALTER TABLE ShipmentItemData ADD COLUMN markedAsDeliveredTimestamp INTEGER",
            )
        }
    }

    private object AddShipmentConsigneeColumnsMigration : Sequenced {
        override val sequence: Int get() = 10

        /**
         * The two existence flags are NOT NULL with DEFAULT 0, so existing Shipment rows read 0.
         * destinationServicePointName and the three ShipmentItem columns are nullable and read
         * NULL.
         */
        override fun save(db: g_2) {
            db.G(
                "ALTER TABLE Shipment ADD COLUMN consigneePhoneNumberExists INTEGER NOT NULL DEFAULT 0",
            )
            db.G(
                "ALTER TABLE Shipment ADD COLUMN consigneeEmailExists INTEGER NOT NULL DEFAULT 0",
            )
            db.G(
                "ALTER TABLE Shipment ADD COLUMN destinationServicePointName TEXT",
            )

            // bookedDeliveryDateFrom, bookedDeliveryDateTo and liveTrackId also appear, in this
            // order, in createShipmentItemSql at sequence 52. There, columns are copied by
            // position.
            db.G(
                "ALTER TABLE ShipmentItem ADD COLUMN bookedDeliveryDateFrom INTEGER",
            )
            db.G(
                "ALTER TABLE ShipmentItem ADD COLUMN bookedDeliveryDateTo INTEGER",
            )

            db.G(
                "ALTER TABLE ShipmentItem ADD COLUMN liveTrackId TEXT",
            )
            // Both new tables are keyed by itemId with ON CONFLICT REPLACE, so each item keeps at
            // most one row in each.
            db.G(
                """
                CREATE TABLE SydaTixKeyStatus(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    status INTEGER NOT NULL,
                    instructionGenerationTime INTEGER NOT NULL
                );
            """,
            )
            db.G(
                """
                CREATE TABLE ItemRelocate(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    relocateServicePointName TEXT,
                    timeStamp INTEGER NOT NULL
                );
            """,
            )
        }
    }

    private object LiveTrackingAnalyticsRebuildMigration : Sequenced {
        override val sequence: Int get() = 11

        /**
         * DROP TABLE has no IF EXISTS here, so LiveTrackingAnalyticsData must already exist when
         * this step runs, or the statement fails and g rethrows the error. Any analytics rows are
         * lost.
         */
        override fun save(db: g_2) {
            // Drops the existing analytics data
            db.G("DROP TABLE LiveTrackingAnalyticsData")

            // mapViewCount defaults to 1 in this version. Sequence 12 drops the table again and
            // sets the default to 0.
            db.G(
                """
                CREATE TABLE LiveTrackingAnalyticsData(
                    itemId TEXT PRIMARY KEY NOT NULL,
                    mapViewCount INTEGER NOT NULL DEFAULT 1,
                    mapViewSeconds INTEGER NOT NULL DEFAULT 0,
                    hasLoggedCompleted INTEGER NOT NULL DEFAULT 0
                );
            """,
            )
        }
    }

    private object LiveTrackingDeliveryTypeMigration : Sequenced {
        override val sequence: Int get() = 12

        override fun save(db: g_2) {
            // Drops the existing analytics data
            db.G("ALTER TABLE Shipment ADD COLUMN deliveryType TEXT")
            // The DROP runs after the Shipment column is added. The new table differs from the
            // sequence 11 one only in the mapViewCount default, so a row inserted without that
            // column now starts at 0 instead of 1.
            db.G("DROP TABLE LiveTrackingAnalyticsData")

            db.G(
                """
                CREATE TABLE LiveTrackingAnalyticsData(
                    itemId TEXT PRIMARY KEY NOT NULL,
                    mapViewCount INTEGER NOT NULL DEFAULT 0,
                    mapViewSeconds INTEGER NOT NULL DEFAULT 0,
                    hasLoggedCompleted INTEGER NOT NULL DEFAULT 0
                );
            """,
            )
        }
    }

    private object HomeDeliveryCollectColumnsMigration : Sequenced {
        override val sequence: Int get() = 13

        override fun save(db: g_2) {
            // Both flags are NOT NULL with DEFAULT 0, so every existing Shipment and ShipmentItem
            // row starts with 0.
            db.G("ALTER TABLE Shipment ADD COLUMN isEligibleForHomeDeliverySysaLor INTEGER NOT NULL DEFAULT 0")
            db.G("ALTER TABLE ShipmentItem ADD COLUMN hasHadHomeDelivery INTEGER NOT NULL DEFAULT 0")
        }
    }

    private object ObletiaAccessTablesMigration : Sequenced {
        override val sequence: Int get() = 14

        /**
         * Both tables are dropped and recreated at sequence 16 and again at 48, each time without
         * copying rows. Data written under this shape does not survive those steps.
         */
        override fun save(db: g_2) {
            // CreateObletiaAccessEventTableMigration
            db.G(
                """
                CREATE TABLE ObletiaAccessEvent(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    accessId TEXT,
                    lockerUid TEXT NOT NULL,
                    parcelTokenFromLocker TEXT NOT NULL
                );
            """,
            )

            // CreateObletiaAccessDeviationTableMigration
            db.G(
                """
                CREATE TABLE ObletiaAccessDeviation(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    accessId TEXT,
                    deviation INTEGER NOT NULL,
                    deviationDataJsonString TEXT NOT NULL
                );
            """,
            )
        }
    }

    private object FlexIamTokenTableMigration : Sequenced {
        override val sequence: Int get() = 15

        /**
         * shipmentId is the primary key with ON CONFLICT REPLACE, so each shipment keeps only its
         * latest iamToken.
         */
        override fun save(db: g_2) {
            // CreateFlexIamTokenTableMigration
            db.G(
                """
                CREATE TABLE FlexIamToken(
                    shipmentId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
                    iamToken TEXT NOT NULL
                );
            """,
            )
        }
    }

    private object FlexTokenTablesMigration : Sequenced {
        override val sequence: Int get() = 16

        /**
         * The statements run in a fixed order. First the new tables and the lockerModel column are
         * added, then the ShipmentOwnershipFlex rows are copied into FlexLinkCredential. Only
         * after that are the old index and table dropped, and finally the two ObletiaAccess tables
         * are rebuilt. Moving the drop of ShipmentOwnershipFlex above the copy would make the
         * SELECT fail.
         */
        override fun save(db: g_2) {
            // CreateFlexPTokenTableMigration
            db.G(
                """
                CREATE TABLE FlexPToken (
                    shipmentId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
                    p TEXT NOT NULL
                );
            """,
            )

            // CreateFlexLinkCredentialTableMigration
            db.G(
                """
                CREATE TABLE FlexLinkCredential(
                    shipmentId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
                    flexKey TEXT NOT NULL,
                    flexType TEXT NOT NULL
                );
            """,
            )

            // AddColumnLockerModelToSydaTixCredentialsTableMigration
            db.G("ALTER TABLE SydaTixCredentials ADD COLUMN lockerModel TEXT;")

            // MoveDataToFlexLinkCredentialTableMigration (from ShipmentOwnershipFlex)
            data class Row(
                val shipmentId: String,
                val flexKey: String,
                val flexType: String,
            )

            // SELECT * is read by column name, through getColumnIndexOrThrow, so the column order
            // in ShipmentOwnershipFlex does not matter. As before, every row is held in memory and
            // the cursor is closed before the inserts start.
            val flexOwnershipTableData =
                db.u1(
                    "SELECT * FROM ShipmentOwnershipFlex",
                ).use { cursor ->
                    val rows = ArrayList<Row>(cursor.count)
                    val shipmentIdIndex = cursor.getColumnIndexOrThrow("shipmentId")
                    val keyIndex = cursor.getColumnIndexOrThrow("flexKey")
                    val typeIndex = cursor.getColumnIndexOrThrow("flexType")
                    while (cursor.moveToNext()) {
                        rows +=
                            Row(
                                shipmentId = cursor.getString(shipmentIdIndex),
                                flexKey = cursor.getString(keyIndex),
                                flexType = cursor.getString(typeIndex),
                            )
                    }
                    rows
                }

            // FlexLinkCredential keys on shipmentId with REPLACE, while the source allowed several
            // flexKeys per shipmentId. For source rows (k1, s1) and (k2, s1), only the one
            // inserted last remains. Each of the three values has its double quotes doubled before
            // it is wrapped, as in the TrackingAnalytics copy.
            flexOwnershipTableData.forEach { row ->
                db.G(
                    "INSERT INTO FlexLinkCredential (shipmentId, flexKey, flexType) VALUES (\"${row.shipmentId.replace("\"", "\"\"")}\", \"${row.flexKey.replace("\"", "\"\"")}\", \"${row.flexType.replace("\"", "\"\"")}\")",
                )
            }

            // DeleteShipmentOwnershipFlexTableMigration
            db.G("DROP INDEX ShipmentOwnershipFlex_ofShipmentId")
            // The index is dropped by name first, then the table. Neither statement has IF EXISTS,
            // so both objects must exist.
            db.G("DROP TABLE ShipmentOwnershipFlex")

            // RecreateObletiaAccessTablesMigration
            db.G("DROP TABLE ObletiaAccessEvent")
            // Both tables are dropped without copying rows, so the data they held is discarded.
            db.G("DROP TABLE ObletiaAccessDeviation")

            // The new ObletiaAccessEvent replaces lockerUid and parcelTokenFromLocker with a
            // single other column. ObletiaAccessDeviation below does the same for
            // deviationDataJsonString.
            db.G(
                """
                CREATE TABLE ObletiaAccessEvent(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    accessId TEXT,
                    other TEXT NOT NULL
                );
            """,
            )

            db.G(
                """
                CREATE TABLE ObletiaAccessDeviation(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    accessId TEXT,
                    deviation INTEGER NOT NULL,
                    other TEXT NOT NULL
                );
            """,
            )
        }
    }

    private object CleveronStatusTableMigration : Sequenced {
        override val sequence: Int get() = 17

        override fun save(db: g_2) {
            // pinCode and identification are nullable. A row can therefore exist for an itemId
            // before either value is known.
            db.G(
                """
                CREATE TABLE CleveronStatus (
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    pinCode TEXT,
                    identification INTEGER
                );
            """,
            )
        }
    }

    private object ShipmentItemCustomsColumnsMigration : Sequenced {
        override val sequence: Int get() = 18

        override fun save(db: g_2) {
            // finnishShelfId reads NULL on existing rows, and isStoppedInCustoms reads 0 through
            // its default.
            db.G(
                "ALTER TABLE ShipmentItem ADD COLUMN finnishShelfId TEXT",
            )
            db.G(
                "ALTER TABLE ShipmentItem ADD COLUMN isStoppedInCustoms INTEGER NOT NULL DEFAULT 0",
            )
        }
    }

    private object ProfileDelegateTablesMigration : Sequenced {
        override val sequence: Int get() = 19

        override fun save(db: g_2) {
            // ProfileDelegate and ProfileGarsaViaData both use delegateId as the primary key with
            // REPLACE. Each delegate therefore has at most one row in each table.
            db.G(
                """
                CREATE TABLE ProfileDelegate(
                    delegateId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    name TEXT NOT NULL,
                    status INTEGER NOT NULL
                );
            """,
            )

            db.G(
                """
                CREATE TABLE ProfileGarsaViaData(
                    delegateId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    type INTEGER NOT NULL,
                    otpKey TEXT
                );
            """,
            )

            // This step also adds locationType to ItemEvent, a table no step here creates. The
            // statement relies on ItemEvent already existing.
            db.G("ALTER TABLE ItemEvent ADD COLUMN locationType TEXT")
        }
    }

    private object DropGeofencesMigration : Sequenced {
        override val sequence: Int get() = 20

        override fun save(db: g_2) {
            // IF EXISTS lets this step succeed whether or not Geofences is present, unlike the
            // plain DROP TABLE statements elsewhere.
            db.G("DROP TABLE IF EXISTS Geofences")
        }
    }

    private object FlexDataMessageColumnMigration : Sequenced {
        override val sequence: Int get() = 21

        override fun save(db: g_2) {
            // The flag reads 0 for every FlexData row present when this runs.
            db.G("ALTER TABLE FlexData ADD COLUMN canModifyMessageToDriver INTEGER NOT NULL DEFAULT 0")
        }
    }

    private object BffNewShipmentTableMigration : Sequenced {
        /**
         * Sequences 22 and 23 are constructor steps, so this object follows
         * migrateTrackingDatabase23 in migrations.
         */
        override val sequence: Int get() = 24

        override fun save(db: g_2) {
            // Any existing BffNewShipment and its rows are removed before the table is created
            // anew. Because of IF EXISTS, the step works on databases with or without the table.
            db.G("DROP TABLE IF EXISTS BffNewShipment")
            // The primary key uses ON CONFLICT IGNORE, so a second insert for the same shipmentId
            // keeps the first row, unlike the REPLACE tables elsewhere.
            db.G(
                """CREATE TABLE BffNewShipment(
    shipmentId TEXT NOT NULL PRIMARY KEY ON CONFLICT IGNORE
)""".trimIndent(),
            )
        }
    }

    private object ProfileGarsaViaDataMigration : Sequenced {
        override val sequence: Int get() = 25

        override fun save(db: g_2) {
            // On a database that went through sequence 19, the table already exists and this
            // statement does nothing. Otherwise it creates the table with the same columns and key
            // as at 19.
            db.G(
                """CREATE TABLE IF NOT EXISTS ProfileGarsaViaData(
    delegateId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
    type INTEGER NOT NULL,
    otpKey TEXT
);""".trimIndent(),
            )
        }
    }

    private object DropFlexLinkCredentialMigration : Sequenced {
        override val sequence: Int get() = 27

        override fun save(db: g_2) {
            // This drops the FlexLinkCredential table filled at sequence 16, together with its
            // rows. The statement has no IF EXISTS, so the table must be present.
            db.G(
                "DROP TABLE FlexLinkCredential",
            )

            // This ShipmentItem flag is unrelated to the drop above and reads 0 on existing rows.
            db.G(
                "ALTER TABLE ShipmentItem ADD COLUMN isDeliveryImageAvailable INTEGER NOT NULL DEFAULT 0",
            )
        }
    }

    private object RetailJalleVanColumnMigration : Sequenced {
        /**
         * Sequence 28 is migrateTrackingDatabase28 from the constructor. It sits just before this
         * object in migrations.
         */
        override val sequence: Int get() = 29

        override fun save(db: g_2) {
            db.G(
                "ALTER TABLE ShipmentItem ADD COLUMN isPlacedInRetailJalleVan INTEGER NOT NULL DEFAULT 0",
            )
        }
    }

    private object PublicTimeOfArrivalColumnMigration : Sequenced {
        override val sequence: Int get() = 30

        override fun save(db: g_2) {
            // The new column is nullable, so existing Shipment rows read NULL.
            db.G("ALTER TABLE Shipment ADD COLUMN publicTimeOfArrival INTEGER ")
        }
    }

    private object StepUpAndBoxAccessTablesMigration : Sequenced {
        override val sequence: Int get() = 31

        /**
         * Both tables key on itemId with REPLACE. jalleVanKey is the only NOT NULL value column,
         * so every insert into StepUpBasicInfo must supply it.
         */
        override fun save(db: g_2) {
            // CreateStepUpBasicInfoTable
            db.G(
                """
                CREATE TABLE StepUpBasicInfo (
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    obletiaAccessId TEXT,
                    type INTEGER,
                    jalleVanKey TEXT NOT NULL
                );
            """,
            )

            // CreateBoxAccessCodeTable
            db.G(
                """
                CREATE TABLE BoxAccessCodeData (
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    code TEXT,
                    lockType INTEGER
                );
            """,
            )
        }
    }

    private object ShipmentItemReturnColumnsMigration : Sequenced {
        override val sequence: Int get() = 32

        override fun save(db: g_2) {
            // returnsQRCode is renamed to outgoingQrCode at sequence 52. Code reading this column
            // must use the name that matches the schema version it sees.
            db.G(
                "ALTER TABLE ShipmentItem ADD COLUMN returnsQRCode TEXT",
            )
            db.G(
                "ALTER TABLE ShipmentItem ADD COLUMN cuReference TEXT",
            )
        }
    }

    private object ShipmentCuReferenceColumnsMigration : Sequenced {
        override val sequence: Int get() = 33

        override fun save(db: g_2) {
            // Shipment gets its own cuReference, separate from the ShipmentItem cuReference added
            // at sequence 32.
            db.G(
                "ALTER TABLE Shipment ADD COLUMN cuReference TEXT",
            )
            db.G(
                "ALTER TABLE Shipment ADD COLUMN retailReference TEXT",
            )
        }
    }

    private object JalleVanAccessCodeTableMigration : Sequenced {
        override val sequence: Int get() = 34

        override fun save(db: g_2) {
            // This table has the same columns and key as BoxAccessCodeData from sequence 31, but
            // it is a separate table.
            db.G(
                """
                CREATE TABLE JalleVanAccessCodeData (
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    code TEXT,
                    lockType INTEGER
                );
            """,
            )
        }
    }

    private object SydaTixReservationsTableMigration : Sequenced {
        override val sequence: Int get() = 35

        override fun save(db: g_2) {
            // Every column except itemId is NOT NULL without a default. That is fine at creation,
            // but it shapes the later column additions at 37 and 41.
            db.G(
                """
                CREATE TABLE SydaTixReservations(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    reservationTimeStamp INTEGER NOT NULL,
                    expiryTimeStamp INTEGER NOT NULL,
                    boxName TEXT NOT NULL,
                    boxSize TEXT NOT NULL
                );
            """,
            )
        }
    }

    private object FlexDataLocalityColumnsMigration : Sequenced {
        override val sequence: Int get() = 36

        override fun save(db: g_2) {
            db.G("ALTER TABLE FlexData ADD COLUMN attendedLocality TEXT")
            db.G("ALTER TABLE FlexData ADD COLUMN attendedLocalityHighlighted TEXT")
            db.G("ALTER TABLE FlexData ADD COLUMN unattendedLocalityHighlighted TEXT")
        }
    }

    private object SydaTixReservationsColumnsMigration : Sequenced {
        override val sequence: Int get() = 37

        override fun save(db: g_2) {
            // All reservations are deleted before the new NOT NULL columns are added. As a result,
            // no existing row ever carries the defaults given in the ALTER statements.
            db.G("DELETE from SydaTixReservations")
            db.G(
                "ALTER TABLE SydaTixReservations ADD COLUMN locationId TEXT NOT NULL DEFAULT \"\"",
            )
            db.G(
                "ALTER TABLE SydaTixReservations ADD COLUMN locationCountryCode TEXT NOT NULL DEFAULT \"\"",
            )
            db.G("ALTER TABLE SydaTixReservations ADD COLUMN status INTEGER NOT NULL DEFAULT 0")
        }
    }

    private object ObletiaAccessEventColumnMigration : Sequenced {
        override val sequence: Int get() = 38

        override fun save(db: g_2) {
            // ObletiaAccessEvent here has the shape from sequence 16. The event column becomes
            // part of the compound key when the table is rebuilt at 48.
            db.G(
                "ALTER TABLE ObletiaAccessEvent ADD COLUMN event INTEGER NOT NULL DEFAULT 0",
            )
        }
    }

    private object SydaTixCompartmentCountMigration : Sequenced {
        override val sequence: Int get() = 39

        override fun save(db: g_2) {
            // compartmentCount is nullable, so credentials stored before this step read NULL.
            db.G("ALTER TABLE SydaTixCredentials ADD COLUMN compartmentCount INTEGER")
        }
    }

    private object ShipmentDeviationImageColumnMigration : Sequenced {
        override val sequence: Int get() = 40

        override fun save(db: g_2) {
            db.G(
                "ALTER TABLE ShipmentItem ADD COLUMN isDeviationImageAvailable INTEGER NOT NULL DEFAULT 0",
            )
        }
    }

    private object SydaTixReservationsModeMigration : Sequenced {
        override val sequence: Int get() = 41

        override fun save(db: g_2) {
            // As at sequence 37, all rows are deleted first, so mode DEFAULT 1 applies only to
            // inserts that omit the column.
            db.G("DELETE from SydaTixReservations")
            db.G(
                "ALTER TABLE SydaTixReservations ADD COLUMN mode INTEGER NOT NULL DEFAULT 1",
            )
        }
    }

    private object ServicePointAccessTableMigration : Sequenced {
        override val sequence: Int get() = 42

        override fun save(db: g_2) {
            // Both value columns are nullable, so a row can hold just the itemId.
            db.G(
                """
                CREATE TABLE ServicePointAccessData(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    accessKey TEXT,
                    accessMethod TEXT
                );
            """,
            )
        }
    }

    private object CustomsDataDateColumnsMigration : Sequenced {
        override val sequence: Int get() = 43

        override fun save(db: g_2) {
            // CustomsData is not created by any step in this list; it must exist before this runs.
            // Both new columns are nullable.
            db.G("ALTER TABLE CustomsData ADD COLUMN invoicePostingDate INTEGER")
            db.G("ALTER TABLE CustomsData ADD COLUMN paymentExpiryDate INTEGER")
        }
    }

    private object FlexDataHeavyItemColumnMigration : Sequenced {
        override val sequence: Int get() = 44

        override fun save(db: g_2) {
            // heavyItem is nullable and reads NULL on existing FlexData rows.
            db.G("ALTER TABLE FlexData ADD COLUMN heavyItem TEXT")
        }
    }

    private object SysaLorStatusColumnMigration : Sequenced {
        override val sequence: Int get() = 45

        override fun save(db: g_2) {
            // status reads 0 on existing SysaLor rows through its default.
            db.G("ALTER TABLE SysaLor ADD COLUMN status INTEGER NOT NULL DEFAULT 0")
        }
    }

    private object SysaLorSharedColumnMigration : Sequenced {
        override val sequence: Int get() = 46

        override fun save(db: g_2) {
            // isShared reads 0 on existing SysaLor rows through its default.
            db.G("ALTER TABLE SysaLor ADD COLUMN isShared INTEGER NOT NULL DEFAULT 0")
        }
    }

    private object ShipmentSwanEcoColumnsMigration : Sequenced {
        override val sequence: Int get() = 47

        override fun save(db: g_2) {
            // swanEco and fossilBO are also among the 30 columns of createShipmentItemSql at
            // sequence 52, in this same order.
            db.G("ALTER TABLE ShipmentItem ADD COLUMN swanEco INTEGER NOT NULL DEFAULT 0")
            db.G("ALTER TABLE ShipmentItem ADD COLUMN fossilBO INTEGER NOT NULL DEFAULT 0")
            // cleanedShipmentId is NOT NULL, so it needs a default for existing FlexPToken rows.
            // Those rows get the default rather than a value derived from shipmentId.
            db.G(
                "ALTER TABLE FlexPToken ADD COLUMN cleanedShipmentId TEXT NOT NULL DEFAULT \"\"",
            )
        }
    }

    private object ObletiaAccessRebuildMigration : Sequenced {
        override val sequence: Int get() = 48

        override fun save(db: g_2) {
            // Drop tables without migrating data to create compound key
            db.G("DROP TABLE ObletiaAccessEvent")
            db.G("DROP TABLE ObletiaAccessDeviation")

            // The compound key (itemId, event) lets one item hold one row per event value. With
            // REPLACE, a second row for the same pair overwrites the first.
            db.G(
                """CREATE TABLE ObletiaAccessEvent(
    itemId TEXT NOT NULL,
    accessId TEXT,
    other TEXT NOT NULL,
    event INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (itemId, event) ON CONFLICT REPLACE
);""".trimIndent(),
            )

            // The compound key (itemId, deviation) lets one item hold one row per deviation value.
            // Duplicates of a pair are replaced.
            db.G(
                """CREATE TABLE ObletiaAccessDeviation(
    itemId TEXT NOT NULL,
    accessId TEXT,
    deviation INTEGER NOT NULL,
    other TEXT NOT NULL,
    PRIMARY KEY (itemId, deviation) ON CONFLICT REPLACE
);""".trimIndent(),
            )
        }
    }

    private object CustomsDataCostColumnsMigration : Sequenced {
        override val sequence: Int get() = 49

        override fun save(db: g_2) {
            // The four CustomsData cost columns are nullable TEXT.
            db.G("ALTER TABLE CustomsData ADD COLUMN currency TEXT")
            db.G("ALTER TABLE CustomsData ADD COLUMN totalCost TEXT")
            db.G("ALTER TABLE CustomsData ADD COLUMN customsCost TEXT")
            db.G("ALTER TABLE CustomsData ADD COLUMN handlingFee TEXT")
            // isCourierAllowed defaults to 1, so credentials stored before this step read as
            // allowed.
            db.G(
                "ALTER TABLE SydaTixCredentials ADD COLUMN isCourierAllowed INTEGER NOT NULL DEFAULT 1",
            )
        }
    }

    private object QRCodeDataTableMigration : Sequenced {
        override val sequence: Int get() = 50

        override fun save(db: g_2) {
            // hasIdentifiedWithPhotoId defaults to 0. An insert that supplies only itemId
            // therefore stores 0.
            db.G(
                """
                CREATE TABLE QRCodeData(
                    itemId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
                    hasIdentifiedWithPhotoId INTEGER NOT NULL DEFAULT 0);
                    """,
            )
        }
    }

    private object QRCodeDataSeenColumnMigration : Sequenced {
        override val sequence: Int get() = 51

        override fun save(db: g_2) {
            // isSeen reads 0 on rows created before this step.
            db.G("ALTER TABLE QRCodeData ADD COLUMN isSeen INTEGER NOT NULL DEFAULT 0")
        }
    }

    private object ShipmentItemTableRebuildMigration : Sequenced {
        override val sequence: Int get() = 52

        override fun save(db: g_2) {
            // Both branches leave ShipmentItem with outgoingQrCode in place of returnsQRCode and
            // keep every row's values. Only the route to that result depends on the platform
            // version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // RENAME COLUMN is only used from API level 30: Android 11 (R).
                db.G("ALTER TABLE ShipmentItem RENAME COLUMN returnsQRCode to outgoingQrCode;")
            } else {
                // Rebuild the table on older versions
                val columns = DbUtils.getColumnNames(db, "ShipmentItem")
                // The old column names are captured before the rename. This ordered list becomes
                // the SELECT side of the copy below.
                val columnNames = columns.joinToString(",")

                // Renaming frees the name ShipmentItem for the new table, while the old rows stay
                // readable under ShipmentItemTemp until the final drop.
                db.G("ALTER TABLE ShipmentItem RENAME TO ShipmentItemTemp;")

                // Creates the new table from createShipmentItemSql, which names the column
                // outgoingQrCode.
                db.G(createShipmentItemSql)

                // The INSERT lists the new table's columns and the SELECT lists the old ones, so
                // values move by position, not by name. For example, the value in returnsQRCode
                // lands in outgoingQrCode because both hold the same position. This works only
                // while the old table has the same number of columns, in the same order, as
                // createShipmentItemSql.
                db.G(
                    "INSERT INTO ShipmentItem(${
                        DbUtils.getColumnNames(
                            db,
                            "ShipmentItem",
                        ).joinToString(",")
                    }) SELECT $columnNames FROM ShipmentItemTemp;",
                )

                // The temporary table is dropped only after the copy, so the old rows stay
                // available until every row has been inserted.
                db.G("DROP TABLE ShipmentItemTemp;")
            }
        }

        /**
         * Describes ShipmentItem as it stands at this version, 30 columns in the order the earlier
         * steps produced. The copy above depends on that order. Columns added later, such as
         * returnCodeType at 54, must not go here: the ALTER at 54 would then find the column
         * already present, and the positional copy would no longer line up.
         */
        private const val createShipmentItemSql =
            """CREATE TABLE ShipmentItem(
    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
    shipmentId TEXT NOT NULL,
    status TEXT,
    returnDate INTEGER,
    estimatedTimeOfArrival INTEGER,
    statusHeader TEXT,
    statusBody TEXT,
    acceptorName TEXT,
    weightValue REAL,
    weightUnit TEXT,
    lengthValue REAL,
    lengthUnit TEXT,
    heightValue REAL,
    heightUnit TEXT,
    widthValue REAL,
    widthUnit TEXT,
    bookedDeliveryDateFrom INTEGER,
    bookedDeliveryDateTo INTEGER,
    liveTrackId TEXT,
    hasHadHomeDelivery INTEGER NOT NULL,
    finnishShelfId TEXT,
    isStoppedInCustoms INTEGER NOT NULL,
    identificationLevel INTEGER NOT NULL,
    isDeliveryImageAvailable INTEGER NOT NULL,
    isPlacedInRetailJalleVan INTEGER NOT NULL,
    outgoingQrCode TEXT,
    cuReference TEXT,
    isDeviationImageAvailable INTEGER NOT NULL,
    swanEco INTEGER NOT NULL,
    fossilBO INTEGER NOT NULL
);"""
    }

    private object SendDataTableMigration : Sequenced {
        override val sequence: Int get() = 53

        override fun save(db: g_2) {
            // Both flags default to 0. An insert that gives only itemId therefore records nothing
            // as printed.
            db.G(
                """
                CREATE TABLE SendData(
                    itemId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
                    hasPrintedAtServicePoint INTEGER NOT NULL DEFAULT 0,
                    hasPrintedAtHome INTEGER NOT NULL DEFAULT 0);
                    """,
            )
        }
    }

    private object ShipmentItemReturnCodeTypeMigration : Sequenced {
        /**
         * This is the highest sequence and matches the 54 passed to h_2.a_2 in the class header.
         */
        override val sequence: Int get() = 54

        override fun save(db: g_2) {
            // The column is NOT NULL with DEFAULT 0, so every existing ShipmentItem row reads 0.
            // The column is not part of createShipmentItemSql because this step adds it after
            // sequence 52.
            db.G(
                """
                ALTER TABLE ShipmentItem ADD COLUMN returnCodeType INTEGER NOT NULL DEFAULT 0
            """,
            )
        }
    }

    override fun b(db: g_2) {
        super.b(db)
        // Y is called only after super.b has returned, and on the same handle.
        db.Y()
    }

    override fun d(db: g_2) {
        // Creates the whole schema through the generated database schema
        AppDatabase.schema.a(d_2(db))
    }

    override fun g(
        db: g_2,
        startVersion: Int,
        endVersion: Int,
    ) {
        // g passes the versions through unchanged. saveRange decides which entries of migrations
        // run for the range from startVersion to endVersion.
        try {
            migrations.saveRange(
                db = db,
                startVersion = startVersion,
                endVersion = endVersion,
            )
        } catch (e: Exception) {
            // Report the failure to the thread's uncaught exception handler, then rethrow it
            Thread.currentThread().let { it.uncaughtExceptionHandler?.uncaughtException(it, e) }
            // The handler is called only if the current thread has one set. The original exception
            // is then rethrown, so the caller still sees the failure. If the handler itself
            // throws, that exception propagates instead and e is not rethrown.
            throw e
        }
    }

    // All migrations, in version order
    private val migrations =
        listOf(
            TrackingDataAndMappingTablesMigration,
            InitialSchemaTablesMigration,
            FlexModeOfDeliveryTablesMigration,
            JalraVexAndTrackingAnalyticsMigration,
            ConsumedSydaTixTokenTableMigration,
            FlexDataRebuildMigration,
            migrateTrackingDatabase8,
            ShipmentItemDataColumnMigration,
            AddShipmentConsigneeColumnsMigration,
            LiveTrackingAnalyticsRebuildMigration,
            LiveTrackingDeliveryTypeMigration,
            HomeDeliveryCollectColumnsMigration,
            ObletiaAccessTablesMigration,
            FlexIamTokenTableMigration,
            FlexTokenTablesMigration,
            CleveronStatusTableMigration,
            ShipmentItemCustomsColumnsMigration,
            ProfileDelegateTablesMigration,
            DropGeofencesMigration,
            FlexDataMessageColumnMigration,
            migrateTrackingDatabase22,
            migrateTrackingDatabase23,
            BffNewShipmentTableMigration,
            ProfileGarsaViaDataMigration,
            migrateTrackingDatabase26,
            DropFlexLinkCredentialMigration,
            migrateTrackingDatabase28,
            RetailJalleVanColumnMigration,
            PublicTimeOfArrivalColumnMigration,
            StepUpAndBoxAccessTablesMigration,
            ShipmentItemReturnColumnsMigration,
            ShipmentCuReferenceColumnsMigration,
            JalleVanAccessCodeTableMigration,
            SydaTixReservationsTableMigration,
            FlexDataLocalityColumnsMigration,
            SydaTixReservationsColumnsMigration,
            ObletiaAccessEventColumnMigration,
            SydaTixCompartmentCountMigration,
            ShipmentDeviationImageColumnMigration,
            SydaTixReservationsModeMigration,
            ServicePointAccessTableMigration,
            CustomsDataDateColumnsMigration,
            FlexDataHeavyItemColumnMigration,
            SysaLorStatusColumnMigration,
            SysaLorSharedColumnMigration,
            ShipmentSwanEcoColumnsMigration,
            ObletiaAccessRebuildMigration,
            CustomsDataCostColumnsMigration,
            QRCodeDataTableMigration,
            QRCodeDataSeenColumnMigration,
            ShipmentItemTableRebuildMigration,
            SendDataTableMigration,
            ShipmentItemReturnCodeTypeMigration,
        )

    companion object
}
