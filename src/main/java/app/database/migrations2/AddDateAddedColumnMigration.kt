/*
 * Version 5 step adds a dateAdded integer column to Shipments, then fills it from each row's
 * lastSearched.
 */
package app.database.migrations2

import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced

object AddDateAddedColumnMigration : Sequenced {

    override val version: Int = 5

    override fun save(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Shipments ADD COLUMN dateAdded INTEGER DEFAULT 0")
        // Only rows still at the column default 0 are filled.
        db.execSQL("UPDATE Shipments SET dateAdded = lastSearched WHERE dateAdded = 0")
    }
}
