/*
 * Schema step 14 adds a dateArchived integer column to Trackings, so existing rows read 0 rather
 * than null.
 */
package app.database.migrations2

import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced

object DateArchivedMigration : Sequenced {
    override val sequence = 14
    override fun compareTo(b: Sequenced) = super.compareTo(b)

    override fun save(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Trackings ADD COLUMN dateArchived INTEGER DEFAULT 0")
    }
}
