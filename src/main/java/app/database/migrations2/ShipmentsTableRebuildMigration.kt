/*
 * Version 7 step splits Shipments in two. shipmentId and requestResponse stay in a slimmed
 * Shipments table, while names, timestamps, status and search fields move into a new Trackings
 * table with one row per distinct non-null searchString. Old rows are first copied to a temp
 * table, Shipments is recreated, and a cursor over the copy turns each row into a Trackings
 * insert. A parse error in a row is logged through ErrorLogger and leaves that field empty instead
 * of stopping the step.
 */
package app.database.migrations2

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.migrations.V8TIShipment
import app.directions2.Sequenced
import app.logging.ErrorLogger
import serializers.JsonConfig
import org.json.JSONArray
import org.json.JSONObject

class ShipmentsTableRebuildMigration : Sequenced {

    override val version: Int = 7

    override fun save(db: SupportSQLiteDatabase) {
        // Trackings must exist before the cursor loop inserts into it.
        db.execSQL("""
            CREATE TABLE if not exists Trackings (
              trackingInternalId integer PRIMARY KEY AUTOINCREMENT NOT NULL,
              trackingShipmentId text NOT NULL,
              name text,
              dateAdded integer NOT NULL,
              lastChanged text NOT NULL,
              lastViewed integer NOT NULL,
              lastSearched integer NOT NULL,
              type integer NOT NULL,
              notificationStatus integer NOT NULL,
              listCategory integer NOT NULL,
              searchString text,
              searchStringType text,
              subscriptionKey text);""".trimIndent())

        // get rid of duplicate search strings
        db.execSQL("CREATE TEMP TABLE tmpShipments AS SELECT * FROM Shipments WHERE searchString NOT NULL GROUP BY searchString")

        // recreate shipments table
        db.execSQL("DROP TABLE Shipments")

        db.execSQL("""
            CREATE TABLE if not exists Shipments (
              _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,
              shipmentId text NOT NULL,
              requestResponse text);""".trimIndent())

        // _id is copied unchanged, so the trackingShipmentId written below from the same row's _id
        // still points at this row. Rows whose searchString was null never reached tmpShipments
        // and are not carried over.
        db.execSQL("INSERT INTO Shipments (_id,shipmentId,requestResponse) SELECT _id,shipmentId,requestResponse FROM tmpShipments")

        val cursor = db.query("SELECT * FROM tmpShipments")
        cursor?.apply {

            while (moveToNext()) {
                val notificationStatus = getInt(getColumnIndexOrThrow("notificationStatus"))

                // The old name column holds JSON array text; a null, blank or unparsable value
                // gives null here, and a parse failure is logged.
                val shipmentNameOld = try {
                    val nameColumnIndex = getColumnIndex("name")
                    val shipmentName = if (isNull(nameColumnIndex)) null else getString(nameColumnIndex)
                    if (shipmentName.isNullOrBlank()) null else JSONArray(shipmentName)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                    null
                }

                var shipmentName: String? = null

                // Takes default_name from the last element that has one, since later matches
                // overwrite earlier ones. Example: [{en: Parcel}, {default_name: Box}] gives Box.
                if (shipmentNameOld != null && shipmentNameOld.length() > 0) {
                    for (n in 0 until shipmentNameOld.length()) {
                        try {
                            val shipmentNameObj = shipmentNameOld.getJSONObject(n)
                            if (shipmentNameObj.has("default_name")) {
                                shipmentName = shipmentNameObj.getString("default_name")
                            }
                        } catch (e: Exception) {
                            ErrorLogger.log(e)
                        }
                    }

                    // Fallback: the value under the first key, in keys() order, of the first
                    // element, so [{en: Parcel}] gives Parcel; if that fails too, the name stays
                    // as it was.
                    if (shipmentName.isNullOrBlank()) {
                        try {
                            val shipmentNameObj = shipmentNameOld.getJSONObject(0)
                            shipmentName = shipmentNameObj.getString(shipmentNameObj.keys().next())
                        } catch (e: Exception) {
                            ErrorLogger.log(e)
                        }
                    }
                }

                // The single old lastChanged timestamp is spread into a JSON object, stored as
                // text in the new lastChanged column.
                val lastChanged = getLong(getColumnIndexOrThrow("lastChanged"))
                val lastChangedNotes = JSONObject()

                try {
                    val requestResponseList = requireNotNull(
                        JsonConfig.json.decodeFromString(
                            V8TIShipment.Companion.serializer(),
                            getString(getColumnIndexOrThrow("requestResponse"))
                        )
                    )

                    // With no items the searchString is the only key; otherwise there is one key
                    // per itemId, all with the same value. Example: lastChanged 1000 with items X
                    // and Y gives {X:1000, Y:1000}; no items and searchString ABC give {ABC:1000}.
                    // If requestResponse fails to decode, nothing is added and {} is stored.
                    if (requestResponseList.items.isEmpty()) {
                        lastChangedNotes.put(getString(getColumnIndexOrThrow("searchString")), lastChanged)
                    } else {
                        lastChangedNotes.remove(getString(getColumnIndexOrThrow("searchString")))
                    }
                    requestResponseList.items.forEach { item ->
                        val itemKey = item.itemId
                        lastChangedNotes.put(itemKey, lastChanged)
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }

                // Apart from the converted name and lastChanged, each value comes straight from
                // the same temp row; getColumnIndexOrThrow fails the step if an expected column is
                // absent.
                val contentValues = ContentValues().apply {
                    put("trackingShipmentId", getInt(getColumnIndexOrThrow("_id")))
                    put("name", shipmentName)
                    put("dateAdded", getLong(getColumnIndexOrThrow("dateAdded")))
                    put("lastChanged", lastChangedNotes.toString())
                    put("lastSearched", getLong(getColumnIndexOrThrow("lastSearched")))
                    put("lastViewed", getLong(getColumnIndexOrThrow("lastViewed")))
                    put("notificationStatus", notificationStatus)
                    put("searchString", getString(getColumnIndexOrThrow("searchString")))
                    put("searchStringType", getString(getColumnIndexOrThrow("searchStringType")))
                    put("subscriptionKey", getString(getColumnIndexOrThrow("subscriptionKey")))
                    put("type", getInt(getColumnIndexOrThrow("type")))
                }
                // CONFLICT_IGNORE makes SQLite skip a row that breaks a constraint, such as a NOT
                // NULL column, rather than abort; that shipment then has no Trackings row.
                db.insert("Trackings", SQLiteDatabase.CONFLICT_IGNORE, contentValues)
            }

            close()
        }

        // create geofences table
        @Suppress("SpellCheckingInspection")
        db.execSQL("""
            CREATE TABLE if not exists Geofences (
              _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,
              geofenceServicepointId text NOT NULL,
              geofenceServicepointCountryCode text NOT NULL
            );""".trimIndent())

        // create getParcels table
        @Suppress("SpellCheckingInspection")
        db.execSQL("""
            CREATE TABLE if not exists GetParcels (
              getParcelsKey text PRIMARY KEY NOT NULL,
              getParcelsHash text,
              getParcelsType text NOT NULL,
              getParcelsMarkedForDeletion integer NOT NULL
            );""".trimIndent())
    }
}
