/*
 * Schema step 23 adds a nullable servicePointTypes text column to the Depots table that step 15
 * creates.
 */
package app.database.migrations2

import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced

object DepotServicePointMigration : Sequenced {
    override val sequence = 23
    override fun compareTo(b: Sequenced) = super.compareTo(b)

    override fun save(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Depots ADD COLUMN servicePointTypes text;")
    }
}
