/*
 * Moves schema version 7 from one wide Shipments table to a slim Shipments table plus a Trackings
 * table, and creates empty Geofences and GetParcels tables. Rows with a non-null searchString are
 * copied, one per distinct searchString, into a temporary table. Shipments is then dropped,
 * recreated with three columns and refilled from that copy. A cursor over the copy builds one
 * Trackings row per shipment, taking a name from the JSON in name and building a JSON map of
 * change times from the decoded response. The copy must exist before the drop, since the refill
 * and the cursor both read it.
 */
package com.zendeno.persistence.migration.shipment

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.persistence.migration.V8TIShipment
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

public class MigrateShipmentsDatabase7 @Inject constructor() : DatabaseUpgrade {
    /**
     * Returned by upgradesTo as the schema version this step produces.
     */
    private val version = 7

    override val upgradesTo: Int
        get() = version

    override fun upgrade(db: SupportSQLiteDatabase) {
        // Created with if not exists, so a database that already holds Trackings keeps that table
        // and only gains the rows inserted below.
        db.execSQL(
            "CREATE TABLE if not exists Trackings (\n" +
                "  trackingInternalId integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  trackingShipmentId text NOT NULL,\n" +
                "  name text,\n" +
                "  dateAdded integer NOT NULL,\n" +
                "  lastChanged text NOT NULL,\n" +
                "  lastViewed integer NOT NULL,\n" +
                "  lastSearched integer NOT NULL,\n" +
                "  type integer NOT NULL,\n" +
                "  notificationStatus integer NOT NULL,\n" +
                "  listCategory integer NOT NULL,\n" +
                "  searchString text,\n" +
                "  searchStringType text,\n" +
                "  subscriptionKey text);"
        )

        // GROUP BY keeps one row per distinct searchString, and SQLite picks which row's other
        // columns survive, so duplicate searches collapse into one shipment and rows with a null
        // searchString reach neither new table.
        db.execSQL(
            "CREATE TEMP TABLE tmpShipments AS" +
                " SELECT * FROM " +
                "Shipments WHERE searchString NOT NULL GROUP BY searchString"
        )

        db.execSQL("DROP TABLE Shipments")

        db.execSQL(
            "CREATE TABLE if not exists Shipments (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  shipmentId text NOT NULL,\n" +
                "  requestResponse text);"
        )

        // _id is copied unchanged so each Trackings row can point back to its shipment through
        // trackingShipmentId.
        db.execSQL(
            "INSERT INTO Shipments (_id,shipmentId,requestResponse) SELECT _id,shipmentId,requestResponse FROM tmpShipments"
        )

        val cursor = db.query("SELECT * FROM tmpShipments")
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val notifications =
                    cursor.getInt(cursor.getColumnIndexOrThrow("notificationStatus"))

                // region get default name
                var defaultName: String? = null
                // name is read as a JSON array; a null, blank or unparsable value leaves nameArray
                // null, and the row is stored without a name.
                val nameArray = try {
                    val colName = cursor.getColumnIndex("name")
                    val isNull = cursor.isNull(colName)
                    val s: String? = if (!isNull) {
                        cursor.getString(colName)
                    } else {
                        null
                    }
                    if (s != null && !s.isBlank()) {
                        JSONArray(s)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
                // An object with default_name wins, and the last one wins if several have it; e.g.
                // [{"en":"Box"},{"default_name":"Gift"}] gives Gift.
                if (nameArray != null && nameArray.length() > 0) {
                    for (i in 0 until nameArray.length()) {
                        try {
                            val jsonObject = nameArray.getJSONObject(i)
                            if (jsonObject.has("default_name")) {
                                defaultName = jsonObject.getString("default_name")
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                    // Without a usable default_name, the first value of the first object is taken,
                    // so [{"en":"Box"}] gives Box; an empty first object throws, and that is only
                    // logged.
                    if (defaultName == null || defaultName.isBlank()) {
                        try {
                            val jsonObject = nameArray.getJSONObject(0)
                            defaultName = jsonObject.getString(jsonObject.keys().next())
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                }
                // endregion get default name

                val shipmentLastUpdated =
                    cursor.getLong(cursor.getColumnIndexOrThrow("lastChanged"))

                // Built fresh for each row, it maps item ids, or the searchString when there are
                // no items, to the old lastChanged number; it stays {} if the response cannot be
                // decoded.
                val jsonLastChanged = JSONObject()

                try {
                    val apiData = JsonConverterFactory.json.decodeFromString(
                        V8TIShipment.serializer(),
                        cursor.getString(cursor.getColumnIndexOrThrow("requestResponse"))
                    )
                    // Example: searchString ABC, lastChanged 1000 and no items give {"ABC":1000};
                    // items X and Y give {"X":1000,"Y":1000}.
                    if (apiData.items.isEmpty()) {
                        val search = cursor.getString(cursor.getColumnIndexOrThrow("searchString"))
                        jsonLastChanged.put(search, shipmentLastUpdated)
                    } else {
                        val search = cursor.getString(cursor.getColumnIndexOrThrow("searchString"))
                        jsonLastChanged.remove(search)
                    }
                    for (item in apiData.items) {
                        jsonLastChanged.put(item.itemId, shipmentLastUpdated)
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }

                val contentValues = ContentValues()
                // The shipment's integer _id goes into the text column trackingShipmentId, which
                // links the row to the rebuilt Shipments table.
                contentValues.put(
                    "trackingShipmentId",
                    cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
                )
                contentValues.put("name", defaultName)
                contentValues.put("dateAdded", cursor.getLong(cursor.getColumnIndexOrThrow("dateAdded")))
                contentValues.put("lastChanged", jsonLastChanged.toString())
                contentValues.put("lastSearched", cursor.getLong(cursor.getColumnIndexOrThrow("lastSearched")))
                contentValues.put("lastViewed", cursor.getLong(cursor.getColumnIndexOrThrow("lastViewed")))
                contentValues.put("notificationStatus", notifications)
                contentValues.put("searchString", cursor.getString(cursor.getColumnIndexOrThrow("searchString")))
                contentValues.put("searchStringType", cursor.getString(cursor.getColumnIndexOrThrow("searchStringType")))
                contentValues.put("subscriptionKey", cursor.getString(cursor.getColumnIndexOrThrow("subscriptionKey")))
                contentValues.put("type", cursor.getInt(cursor.getColumnIndexOrThrow("type")))
                // CONFLICT_IGNORE skips a row that breaks a constraint instead of failing the
                // whole upgrade.
                db.insert("Trackings", SQLiteDatabase.CONFLICT_IGNORE, contentValues)
            }
            cursor.close()
        }

        // Geofences and GetParcels start empty here; version 8 rebuilds Geofences and version 9
        // adds getParcelsTTL to GetParcels.
        db.execSQL(
            "CREATE TABLE if not exists Geofences (\n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  geofenceServicepointId text NOT NULL,\n" +
                "  geofenceServicepointCountryCode text NOT NULL\n" +
                ");"
        )

        // getParcelsKey is the primary key, so each key is stored at most once.
        db.execSQL(
            "CREATE TABLE if not exists GetParcels (" +
                "\n  getParcelsKey text PRIMARY KEY NOT NULL" +
                ",\n  getParcelsHash text" +
                ",\n  getParcelsType text NOT NULL" +
                ",\n  getParcelsMarkedForDeletion integer NOT NULL" +
                "\n);"
        )
    }
}
