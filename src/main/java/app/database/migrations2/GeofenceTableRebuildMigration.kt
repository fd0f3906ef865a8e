/*
 * Version 8 step rebuilds Geofences through a copy table so every row gains a non-null country
 * code. Rows go into geofence_copy, then the old table is dropped and the copy takes its name,
 * which is only free after the drop.
 */
package app.database.migrations2

import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced
import app.settings3.SettingsStore

class GeofenceTableRebuildMigration(
    private val preferences: SettingsStore,
) : Sequenced {

    override val version: Int = 8

    override fun save(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE geofence_copy( \n" +
                "  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  geofenceServicepointId text NOT NULL,\n" +
                "  geofenceServicepointCountryCode text NOT NULL\n" +
                ");\n"
        )

        // Every copied row gets the same country code, read from preferences.userProfile when the
        // step runs; _id is not copied, so AUTOINCREMENT assigns new ids.
        db.execSQL(
            "INSERT INTO geofence_copy (geofenceServicepointId,geofenceServicepointCountryCode)\n" +
                "SELECT geofenceServicepointId,\"${preferences.userProfile.countryCode}\" FROM Geofences;\n"
        )

        db.execSQL(
            "DROP TABLE Geofences;\n"
        )

        db.execSQL(
            "ALTER TABLE geofence_copy RENAME TO Geofences;"
        )
    }
}
