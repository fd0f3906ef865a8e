/*
 * Rewrites Geofences for schema version 8. Each row is copied into a fresh table, with the country
 * code column filled from the stored country preference. The copy then replaces the original
 * through a drop and a rename.
 */
package com.zendeno.persistence.migration.shipment

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject

public class MigrateShipmentsDatabase8 @Inject constructor(
    private val preferences: CommonPreferences
) : DatabaseUpgrade {

    private val version = 8

    override val upgradesTo: Int
        get() = version

    override fun upgrade(db: SupportSQLiteDatabase) {
        val tmpTableName = "geofence_copy"
        db.execSQL(
            "CREATE TABLE ".plus(tmpTableName)
                .plus(
                    "( \n" +
                        "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                        "  geofenceServicepointId text NOT NULL,\n" +
                        "  geofenceServicepointCountryCode text NOT NULL\n" +
                        ");\n"
                )
        )

        // Every copied row gets the same code, the current preferences.country.countryCode, rather
        // than its old value; _id is left out, so the new table assigns fresh ids.
        db.execSQL(
            "INSERT INTO geofence_copy (geofenceServicepointId,geofenceServicepointCountryCode)\n" +
                "SELECT geofenceServicepointId,\"${preferences.country.countryCode}\" FROM Geofences;\n"
        )
        db.execSQL("DROP TABLE Geofences;\n")
        db.execSQL("ALTER TABLE ".plus(tmpTableName).plus(" RENAME TO Geofences;"))
    }
}
