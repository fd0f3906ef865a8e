/*
 * Creates and migrates the on-device SQLite database through a SupportSQLiteOpenHelper callback
 * that declares schema version 9. A new database gets the full SQLDelight schema in onCreate. An
 * existing one is handed to runUpgrades with its old and new versions and the list of upgrade
 * steps, each tagged with the version it produces. The steps rewrite the PushNotifications table
 * in place and copy search strings from the separately injected shipments database. At version 7
 * they split push notifications into new tables, and at version 9 they add a geofence table.
 */
package com.zendeno.devicedb

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.zendeno.common.data.DatabaseUpgrade
import com.zendeno.common.data.runUpgrades
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.extensions.getValue
import com.squareup.sqldelight.android.AndroidSqliteDriver
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Passes 9 as the target schema version, which is also the upgradesTo of the last step,
 * CreateGeofenceUpgrade. Raising this number therefore needs a new step with the matching
 * upgradesTo.
 */
@Singleton
public class DeviceDatabaseCallback @Inject constructor(
    @BelongsTo(QualifiedModule.SHIPMENTS) shipmentsDatabaseLazy: Lazy<SupportSQLiteOpenHelper>,
) : SupportSQLiteOpenHelper.Callback(9) {
    companion object {
        const val DB_NAME = "Device"
    }

    /**
     * Listed by upgradesTo as 2, 3, 5, 6, 7, 8, 9, with no step for version 4. Each step expects
     * the table layout left by the earlier ones; for example, V7Upgrade reads
     * pushNotificationElleDorString, which the version 5 step adds.
     */
    private val upgrades = listOf<DatabaseUpgrade>(
        ShipmentIdPushNotificationUpgrade,
        GetParcelsTypeUpgrade,
        ElleDorStringUpgrade(shipmentsDatabaseLazy),
        EmptyUpgrade,
        V7Upgrade,
        DropGetParcelsPushNotificationUpgrade,
        CreateGeofenceUpgrade,
    )

    override fun onCreate(db: SupportSQLiteDatabase) {
        // Builds the current schema in one go through a driver wrapping the open database, so none
        // of the upgrade steps run on a fresh install.
        DeviceDatabase.Schema.create(AndroidSqliteDriver(db))
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Which steps run for a given oldVersion and newVersion is decided by runUpgrades from
        // each step's upgradesTo.
        upgrades.runUpgrades(db, oldVersion, newVersion)
    }

    private object CreateGeofenceUpgrade : DatabaseUpgrade {
        override val upgradesTo: Int = 9

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Reuses the CREATE_TABLE statement held by GeofenceQueriesImpl instead of repeating
            // the table definition here.
            db.execSQL(com.zendeno.devicedb.devicedb.GeofenceQueriesImpl.CREATE_TABLE)
        }
    }

    // Version 6 needs no schema change.
    private object EmptyUpgrade : DatabaseUpgrade {
        override val upgradesTo: Int = 6

        override fun upgrade(db: SupportSQLiteDatabase) = Unit
    }

    private object ShipmentIdPushNotificationUpgrade : DatabaseUpgrade {
        override val upgradesTo: Int = 2

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Moves the old table aside under TMP_GETPARCELS, so the new PushNotifications can be
            // created under the original name before the rows are copied back.
            db.execSQL("ALTER TABLE PushNotifications RENAME TO ${"TMP_GETPARCELS"}")
            db.execNewPushNotificationsContentProviderTableSQL()

            val oldColumns = arrayOf(
                "pushNotificationTrackingId",
                "pushNotificationChannel",
                "pushNotificationType",
                "pushNotificationShipmentId",
                "pushNotificationMoments",
                "pushNotificationSubscriptionId",
                "pushNotificationNickname",
                "pushNotificationIsDirty",
            )

            // The copy is positional: the i-th old column fills the i-th new column. So
            // pushNotificationShipmentId lands in pushNotificationIdentifier and
            // pushNotificationNickname lands in pushNotificationMetadata, and both arrays must
            // keep the same length and order.
            val newColumns = arrayOf(
                "pushNotificationTrackingId",
                "pushNotificationChannel",
                "pushNotificationType",
                "pushNotificationIdentifier",
                "pushNotificationMoments",
                "pushNotificationSubscriptionId",
                "pushNotificationMetadata",
                "pushNotificationIsDirty",
            )

            // Copies every row in a single INSERT ... SELECT. An old row with a null shipment id
            // breaks the NOT NULL on pushNotificationIdentifier and makes this statement fail.
            db.execSQL(
                "INSERT INTO PushNotifications(${newColumns.joinToString(",")}) " +
                    "SELECT ${oldColumns.joinToString(",")} FROM ${"TMP_GETPARCELS"}"
            )

            // Removes the staging copy once all rows are in the new table.
            db.execSQL("DROP TABLE ${"TMP_GETPARCELS"}")
        }
    }

    private object GetParcelsTypeUpgrade : DatabaseUpgrade {
        override val upgradesTo: Int = 3

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Normalises the type value getparcel to getparcels; V7Upgrade later keeps only rows
            // whose type is exactly getparcels.
            db.execSQL(
                "UPDATE PushNotifications SET pushNotificationType='getparcels' WHERE pushNotificationType='getparcel'"
            )
            // Clears the metadata on channel not2 rows; the version 2 step had filled that column
            // from the old nickname column.
            db.execSQL(
                "UPDATE PushNotifications SET pushNotificationMetadata='' WHERE pushNotificationChannel='not2'"
            )
        }
    }

    private class ElleDorStringUpgrade(
        shipmentsDatabaseLazy: Lazy<SupportSQLiteOpenHelper>,
    ) : DatabaseUpgrade {
        /**
         * Read through a getValue delegate on the dagger Lazy, so the helper is fetched when
         * upgrade touches it, not when the step is constructed.
         */
        private val shipmentsDatabase by shipmentsDatabaseLazy
        override val upgradesTo: Int = 5

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Reads every row of the shipments database's Trackings table into a map from
            // trackingInternalId to searchString. A repeated id keeps the last row read, and
            // getColumnIndexOrThrow throws if either column is missing.
            val trackings = shipmentsDatabase.readableDatabase
                .query("SELECT * FROM Trackings")
                .use { cursor ->
                    buildMap<Long, String> {
                        while (cursor.moveToNext()) {
                            put(
                                key = cursor.getLong(
                                    cursor.getColumnIndexOrThrow(
                                        "trackingInternalId",
                                    )
                                ),
                                value = cursor.getString(
                                    cursor.getColumnIndexOrThrow(
                                        "searchString",
                                    )
                                )
                            )
                        }
                    }
                }
            // The nullable column is added before the loop so each UPDATE has a target. It stays
            // null for notifications that have no matching tracking.
            db.execSQL("ALTER TABLE PushNotifications ADD COLUMN pushNotificationElleDorString TEXT")
            for ((trackingInternalId, searchString) in trackings) {
                // Binds the Long key as text to match the text column pushNotificationTrackingId;
                // for example, id 42 is bound as "42".
                db.execSQL(
                    "UPDATE PushNotifications SET pushNotificationElleDorString = ? " +
                        "WHERE pushNotificationTrackingId = ?",
                    arrayOf(searchString, trackingInternalId.toString())
                )
            }
        }
    }

    private object DropGetParcelsPushNotificationUpgrade : DatabaseUpgrade {
        override val upgradesTo: Int = 8

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Removes the GetParcelsPushNotification table that the version 7 step created and
            // filled.
            db.execSQL("DROP TABLE GetParcelsPushNotification")
        }
    }

    internal object V7Upgrade : DatabaseUpgrade {
        override val upgradesTo: Int = 7

        override fun upgrade(db: SupportSQLiteDatabase) {
            // Holds one version 6 PushNotifications row in memory, since that table is dropped
            // before the new tables are filled.
            data class V6PushNotification(
                val pushNotificationTrackingId: String?,
                val pushNotificationChannel: String,
                val pushNotificationType: String,
                val pushNotificationIdentifier: String,
                val pushNotificationMoments: String?,
                val pushNotificationSubscriptionId: String?,
                val pushNotificationMetadata: String?,
                val pushNotificationIsDirty: Long?,
                val pushNotificationElleDorString: String?,
            )

            // Reads all rows before the DROP below, using the cursor count to presize the list.
            val oldPushNotifications = db.query("SELECT * FROM PushNotifications").use { cursor ->
                buildList(cursor.count) {
                    // Optional columns use getColumnIndex, which returns -1 when a column is
                    // absent. Channel, type and identifier use getColumnIndexOrThrow and must
                    // exist.
                    val pushNotificationTrackingIdIndex = cursor.getColumnIndex("pushNotificationTrackingId")
                    val pushNotificationChannelIndex = cursor.getColumnIndexOrThrow("pushNotificationChannel")
                    val pushNotificationTypeIndex = cursor.getColumnIndexOrThrow("pushNotificationType")
                    val pushNotificationIdentifierIndex = cursor.getColumnIndexOrThrow("pushNotificationIdentifier")
                    val pushNotificationMomentsIndex = cursor.getColumnIndex("pushNotificationMoments")
                    val pushNotificationSubscriptionIdIndex = cursor.getColumnIndex("pushNotificationSubscriptionId")
                    val pushNotificationMetadataIndex = cursor.getColumnIndex("pushNotificationMetadata")
                    val pushNotificationIsDirtyIndex = cursor.getColumnIndex("pushNotificationIsDirty")
                    val pushNotificationElleDorStringIndex = cursor.getColumnIndex("pushNotificationElleDorString")

                    while (cursor.moveToNext()) {
                        add(
                            V6PushNotification(
                                pushNotificationTrackingId = if (cursor.isNull(pushNotificationTrackingIdIndex)) null else cursor.getString(pushNotificationTrackingIdIndex),
                                pushNotificationChannel = cursor.getString(pushNotificationChannelIndex),
                                pushNotificationType = cursor.getString(pushNotificationTypeIndex),
                                pushNotificationIdentifier = cursor.getString(pushNotificationIdentifierIndex),
                                pushNotificationMoments = if (cursor.isNull(pushNotificationMomentsIndex)) null else cursor.getString(pushNotificationMomentsIndex),
                                pushNotificationSubscriptionId = if (cursor.isNull(pushNotificationSubscriptionIdIndex)) null else cursor.getString(pushNotificationSubscriptionIdIndex),
                                pushNotificationMetadata = if (cursor.isNull(pushNotificationMetadataIndex)) null else cursor.getString(pushNotificationMetadataIndex),
                                pushNotificationIsDirty = if (cursor.isNull(pushNotificationIsDirtyIndex)) null else cursor.getLong(pushNotificationIsDirtyIndex),
                                pushNotificationElleDorString = if (cursor.isNull(pushNotificationElleDorStringIndex)) null else cursor.getString(pushNotificationElleDorStringIndex),
                            )
                        )
                    }
                }
            }

            db.execSQL("DROP TABLE PushNotifications")

            // The new per-shipment table starts empty; this step copies no old rows into it.
            db.execSQL(
                """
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
            )

            // PRIMARY KEY ON CONFLICT IGNORE turns a second insert with the same
            // colloSubscriptionKey into a no-op instead of an error.
            db.execSQL(
                """
                CREATE TABLE GetParcelsPushNotification(
                    colloSubscriptionKey TEXT NOT NULL PRIMARY KEY ON CONFLICT IGNORE,
                    isDirty INTEGER DEFAULT 1 NOT NULL
                );
            """
            )

            // Only getparcels rows move over, one per identifier. If two rows share identifier A,
            // the first one read supplies isDirty, and a null isDirty becomes 1, matching the
            // column default.
            oldPushNotifications
                .filter { it.pushNotificationType == "getparcels" }
                .distinctBy { it.pushNotificationIdentifier }
                .toList()
                .forEach { pushNotification ->
                    db.execSQL(
                        """
                        INSERT INTO GetParcelsPushNotification(
                            colloSubscriptionKey,
                            isDirty
                        )
                        VALUES(?, ?)
                    """,
                        arrayOf(
                            pushNotification.pushNotificationIdentifier,
                            pushNotification.pushNotificationIsDirty ?: 1L,
                        ),
                    )
                }
        }
    }
}
