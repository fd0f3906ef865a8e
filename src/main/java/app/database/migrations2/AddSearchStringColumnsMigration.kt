/*
 * Version 3 step adds two text columns, searchString and searchStringType, to Shipments; existing
 * rows hold null in both.
 */
package app.database.migrations2

import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced

object AddSearchStringColumnsMigration : Sequenced {

    override val version: Int = 3

    override fun save(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Shipments ADD COLUMN searchString text")
        db.execSQL("ALTER TABLE Shipments ADD COLUMN searchStringType text")
    }
}
