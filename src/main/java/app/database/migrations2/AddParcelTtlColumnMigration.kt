/*
 * Version 9 step adds a getParcelsTTL integer column to GetParcels; existing rows take the default
 * 0.
 */
package app.database.migrations2

import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced

object AddParcelTtlColumnMigration : Sequenced {

    override val version: Int = 9

    override fun save(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE GetParcels ADD COLUMN getParcelsTTL INTEGER DEFAULT 0")
    }
}
