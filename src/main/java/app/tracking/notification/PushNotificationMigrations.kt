/*
 * Upgrades the push-notification database through an ordered list of Sequenced steps, each tagged
 * with a sequence number and applying its SQL in save. `d` builds the schema from
 * TrackingPushDatabase, while `g` hands the whole list, with the old and new version, to
 * saveRange. The steps first reshape one PushNotifications table in place, then backfill a text
 * column from a second database's Trackings table, then split the data into new tables. Later
 * steps read columns that earlier ones create, such as pushNotificationMetadata from sequence 2
 * and pushNotificationElleDorString from sequence 5, so their SQL relies on the preceding
 * sequences having run on the same db.
 */
package app.tracking.notification

import app.directions2.Sequenced
import app.directions2.saveRange
import app.util.getValue
import b50.d_2
import m50.a_2
import r6.g_2
import r6.h_2

/**
 * The 8 passed to the base constructor equals the highest sequence in migrations; the shipments
 * database supplier is only forwarded to the sequence-5 step.
 */
@Suppress("ClassName", "EnumEntryName")
internal class PushNotificationMigrations(
    shipmentsDatabaseLazy: a_2<h_2>,
) : h_2.a_2(8) {

    /**
     * Steps are tagged by their own sequence numbers, not by list position: 2, 3, 5, 6, 7 and 8,
     * kept here in ascending order.
     */
    private val migrations = listOf(
        RenamePushNotificationsMigration,
        PushNotificationTypeMigration,
        ElleDorStringMigration(shipmentsDatabaseLazy),
        EmptyMigration,
        CreateGetParcelsMigration,
        DropGetParcelsMigration,
    )

    /**
     * Builds the schema from TrackingPushDatabase directly, without replaying any step in
     * migrations; db is wrapped in d_2 first.
     */
    override fun d(db: g_2) {
        TrackingPushDatabase.schema().a(d_2(db))
    }

    /**
     * Choosing which steps fall between oldVersion and newVersion is left to saveRange; this
     * method adds no filtering of its own.
     */
    override fun g(db: g_2, oldVersion: Int, newVersion: Int) {
        migrations.saveRange(db, oldVersion, newVersion)
    }

    /**
     * Rebuilds PushNotifications by moving it aside, creating the new shape, copying rows across
     * and dropping the old copy, so columns get new names through a full table rebuild.
     */
    private object RenamePushNotificationsMigration : Sequenced {
        override val sequence: Int = 2

        override fun save(db: g_2) {
            db.G("ALTER TABLE PushNotifications RENAME TO TMP_GETPARCELS")

            db.G(
                """
                CREATE TABLE PushNotifications (
                  pushNotificationTrackingId text,
                  pushNotificationChannel text NOT NULL,
                  pushNotificationType text NOT NULL,
                  pushNotificationIdentifier text NOT NULL,
                  pushNotificationMoments text,
                  pushNotificationSubscriptionId text,
                  pushNotificationMetadata text,
                  pushNotificationIsDirty integer DEFAULT 1
                );
                """.trimIndent(),
            )

            // Columns pair up by position with previousTableMembers: the fourth,
            // pushNotificationShipmentId, fills pushNotificationIdentifier, and the seventh,
            // pushNotificationNickname, fills pushNotificationMetadata, so reordering either array
            // sends data to the wrong column.
            val newTableMembers = arrayOf(
                "pushNotificationTrackingId",
                "pushNotificationChannel",
                "pushNotificationType",
                "pushNotificationIdentifier",
                "pushNotificationMoments",
                "pushNotificationSubscriptionId",
                "pushNotificationMetadata",
                "pushNotificationIsDirty",
            ).joinToString(",")

            val previousTableMembers = arrayOf(
                "pushNotificationTrackingId",
                "pushNotificationChannel",
                "pushNotificationType",
                "pushNotificationShipmentId",
                "pushNotificationMoments",
                "pushNotificationSubscriptionId",
                "pushNotificationNickname",
                "pushNotificationIsDirty",
            ).joinToString(",")

            // Copies every row; a NULL shipment id in the old table would violate NOT NULL on
            // pushNotificationIdentifier and abort this INSERT.
            db.G("INSERT INTO PushNotifications($newTableMembers) SELECT $previousTableMembers FROM TMP_GETPARCELS")

            // Dropped only after the copy, so the old rows exist until they have been moved.
            db.G("DROP TABLE TMP_GETPARCELS")
        }
    }

    private object PushNotificationTypeMigration : Sequenced {
        override val sequence: Int = 3

        override fun save(db: g_2) {
            // Rewrites the older 'getparcel' value to 'getparcels', the value sequence 7 filters
            // on when copying into GetParcelsPushNotification.
            db.G("UPDATE PushNotifications SET pushNotificationType='getparcels' WHERE pushNotificationType='getparcel'")
            // Rows on channel 'not2' get an empty string, not NULL, in the metadata column that
            // sequence 2 filled from the nickname.
            db.G("UPDATE PushNotifications SET pushNotificationMetadata='' WHERE pushNotificationChannel='not2'")
        }
    }

    /**
     * Copies each tracking's searchString from the shipments database into a new
     * pushNotificationElleDorString column, joining trackingInternalId as text against
     * pushNotificationTrackingId.
     */
    private inner class ElleDorStringMigration(
        shipmentsDatabaseLazy: a_2<h_2>,
    ) : Sequenced {

        /**
         * Delegated through the imported getValue, so shipmentsDatabaseLazy is only read when save
         * touches this property, not when the step is built.
         */
        private val shipmentsDatabase by shipmentsDatabaseLazy

        override val sequence: Int = 5

        override fun save(db: g_2) {
            // All Trackings rows are read before any change; a repeated trackingInternalId keeps
            // the last row's searchString because the map assignment overwrites.
            val elleDorStrings = mutableMapOf<Long, String>()
            shipmentsDatabase.m1().u1("SELECT * FROM Trackings").use { cursor ->
                while (cursor.moveToNext()) {
                    val trackingInternalId = cursor.getLong(cursor.getColumnIndexOrThrow("trackingInternalId"))
                    val searchString = cursor.getString(cursor.getColumnIndexOrThrow("searchString"))
                    elleDorStrings += trackingInternalId to searchString
                }
            }

            // The new column starts NULL on every row; rows whose tracking id matches no Trackings
            // entry stay NULL.
            db.G("ALTER TABLE PushNotifications ADD COLUMN pushNotificationElleDorString TEXT")

            for ((trackingInternalId, searchString) in elleDorStrings) {
                // The id is bound via toString, so a Long 42 matches the text '42' in
                // pushNotificationTrackingId; one UPDATE runs per map entry.
                db.b0(
                    "UPDATE PushNotifications SET pushNotificationElleDorString = ? " +
                        "WHERE pushNotificationTrackingId = ?",
                    arrayOf<Any?>(searchString, trackingInternalId.toString()),
                )
            }
        }
    }

    /**
     * Does nothing, so sequence 6 exists as a step without changing data or schema.
     */
    private object EmptyMigration : Sequenced {
        override val sequence: Int = 6

        override fun save(db: g_2) = Unit
    }

    // This migration does two things:
    // - It creates new empty tables
    // - It copies the existing getparcels notifications into the GetParcelsPushNotification table
    internal object CreateGetParcelsMigration : Sequenced {
        override val sequence: Int = 7

        override fun save(db: g_2) {
            // Keep a copy of the existing PushNotifications before the table is dropped
            val currentNotifications = db.u1("SELECT * FROM PushNotifications").use { cursor ->
                val itemList = ArrayList<V6PushNotification>(cursor.count)

                // Column indexes are resolved once before the loop and reused for every row.
                val pushNotificationTrackingId: Int = cursor.getColumnIndex("pushNotificationTrackingId")
                val channelIndex: Int = cursor.getColumnIndexOrThrow("pushNotificationChannel")
                val typeIndex: Int = cursor.getColumnIndexOrThrow("pushNotificationType")
                val identifierIndex: Int = cursor.getColumnIndexOrThrow("pushNotificationIdentifier")
                val pushNotificationMoments: Int = cursor.getColumnIndex("pushNotificationMoments")
                val pushNotificationSubscriptionId: Int = cursor.getColumnIndex("pushNotificationSubscriptionId")
                val pushNotificationMetadata: Int = cursor.getColumnIndex("pushNotificationMetadata")
                val pushNotificationIsDirty: Int = cursor.getColumnIndex("pushNotificationIsDirty")
                val pushNotificationElleDorString: Int = cursor.getColumnIndex("pushNotificationElleDorString")

                // Each nullable column is checked with isNull first, so SQL NULL stays null rather
                // than whatever getString or getLong returns for it.
                while (cursor.moveToNext()) {
                    val item: V6PushNotification = V6PushNotification(
                        pushNotificationTrackingId = if (cursor.isNull(pushNotificationTrackingId)) null else cursor.getString(pushNotificationTrackingId),
                        pushNotificationChannel = cursor.getString(channelIndex),
                        pushNotificationType = cursor.getString(typeIndex),
                        pushNotificationIdentifier = cursor.getString(identifierIndex),
                        pushNotificationMoments = if (cursor.isNull(pushNotificationMoments)) null else cursor.getString(pushNotificationMoments),
                        pushNotificationSubscriptionId = if (cursor.isNull(pushNotificationSubscriptionId)) null else cursor.getString(pushNotificationSubscriptionId),
                        pushNotificationMetadata = if (cursor.isNull(pushNotificationMetadata)) null else cursor.getString(pushNotificationMetadata),
                        pushNotificationIsDirty = if (cursor.isNull(pushNotificationIsDirty)) null else cursor.getLong(pushNotificationIsDirty),
                        pushNotificationElleDorString = if (cursor.isNull(pushNotificationElleDorString)) {
                            null
                        } else {
                            cursor.getString(pushNotificationElleDorString)
                        },
                    )
                    itemList += item
                }
                itemList
            }

            // Dropped only after currentNotifications holds every row in memory; rows whose type
            // is not 'getparcels' are not written anywhere afterwards.
            db.G("DROP TABLE PushNotifications")

            // ON CONFLICT IGNORE on the primary key turns a later insert with an existing
            // shipmentId into a silent no-op.
            val createTrackingPushNotificationTableSql = """
                CREATE TABLE TrackingPushNotification(
                    shipmentId TEXT NOT NULL PRIMARY KEY ON CONFLICT IGNORE,
                    elleDorString TEXT NOT NULL,
                    isDirty INTEGER DEFAULT 1 NOT NULL,
                    shouldNotifyDelivery INTEGER NOT NULL,
                    shouldNotifyProximity INTEGER NOT NULL,
                    shouldNotifyEvents INTEGER NOT NULL,
                    shouldNotifyRefund INTEGER NOT NULL,
                    shouldNotifyDelivered INTEGER NOT NULL
                );
            """
            db.G(createTrackingPushNotificationTableSql)

            val createGetParcelsPushNotificationTableSql = """
                CREATE TABLE GetParcelsPushNotification(
                    colloSubscriptionKey TEXT NOT NULL PRIMARY KEY ON CONFLICT IGNORE,
                    isDirty INTEGER DEFAULT 1 NOT NULL
                );
            """
            db.G(createGetParcelsPushNotificationTableSql)

            // distinctBy keeps the first row per identifier, e.g. rows (A, dirty 0) then (A, dirty
            // NULL) yield one insert of (A, 0); the table's ON CONFLICT IGNORE would also drop the
            // second.
            val getPushNotifications = currentNotifications
                .filter { it.pushNotificationType == "getparcels" }
                .distinctBy { it.pushNotificationIdentifier }

            for (pushNotification in getPushNotifications) {
                // A NULL isDirty is written as 1, the same as the column default.
                db.b0(
                    """
                        INSERT INTO GetParcelsPushNotification(
                            colloSubscriptionKey,
                            isDirty
                        )
                        VALUES(?, ?)
                    """,
                    arrayOf<Any?>(
                        pushNotification.pushNotificationIdentifier,
                        pushNotification.pushNotificationIsDirty ?: 1L,
                    ),
                )
            }
        }

        /**
         * Holds one PushNotifications row as read at the start of sequence 7, with hand-written
         * equals, hashCode and toString covering all nine fields.
         */
        class V6PushNotification(
            val pushNotificationTrackingId: String?,
            val pushNotificationChannel: String,
            val pushNotificationType: String,
            val pushNotificationIdentifier: String,
            val pushNotificationMoments: String?,
            val pushNotificationSubscriptionId: String?,
            val pushNotificationMetadata: String?,
            val pushNotificationIsDirty: Long?,
            val pushNotificationElleDorString: String?,
        ) {
            override fun toString(): String = "V6PushNotification(pushNotificationTrackingId=$pushNotificationTrackingId, pushNotificationChannel=$pushNotificationChannel, pushNotificationType=$pushNotificationType, pushNotificationIdentifier=$pushNotificationIdentifier, pushNotificationMoments=$pushNotificationMoments, pushNotificationSubscriptionId=$pushNotificationSubscriptionId, pushNotificationMetadata=$pushNotificationMetadata, pushNotificationIsDirty=$pushNotificationIsDirty, pushNotificationElleDorString=$pushNotificationElleDorString)"

            /**
             * Folds the fields in declaration order with multiplier 31, null fields adding 0,
             * matching the nine fields equals compares so equal instances hash alike.
             */
            override fun hashCode(): Int {
                var result = pushNotificationTrackingId?.hashCode() ?: 0
                result = 31 * result + pushNotificationChannel.hashCode()
                result = 31 * result + pushNotificationType.hashCode()
                result = 31 * result + pushNotificationIdentifier.hashCode()
                result = 31 * result + (pushNotificationMoments?.hashCode() ?: 0)
                result = 31 * result + (pushNotificationSubscriptionId?.hashCode() ?: 0)
                result = 31 * result + (pushNotificationMetadata?.hashCode() ?: 0)
                result = 31 * result + (pushNotificationIsDirty?.hashCode() ?: 0)
                result = 31 * result + (pushNotificationElleDorString?.hashCode() ?: 0)
                return result
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is V6PushNotification) return false

                if (pushNotificationTrackingId != other.pushNotificationTrackingId) return false
                if (pushNotificationChannel != other.pushNotificationChannel) return false
                if (pushNotificationType != other.pushNotificationType) return false
                if (pushNotificationIdentifier != other.pushNotificationIdentifier) return false
                if (pushNotificationMoments != other.pushNotificationMoments) return false
                if (pushNotificationSubscriptionId != other.pushNotificationSubscriptionId) return false
                if (pushNotificationMetadata != other.pushNotificationMetadata) return false
                if (pushNotificationIsDirty != other.pushNotificationIsDirty) return false
                if (pushNotificationElleDorString != other.pushNotificationElleDorString) return false

                return true
            }
        }
    }

    /**
     * Removes the table sequence 7 created, together with the getparcels rows copied into it.
     */
    private object DropGetParcelsMigration : Sequenced {
        override val sequence: Int = 8

        override fun save(db: g_2) {
            db.G("DROP TABLE GetParcelsPushNotification")
        }
    }

    companion object
}
