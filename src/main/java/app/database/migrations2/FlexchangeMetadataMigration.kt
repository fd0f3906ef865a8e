/*
 * Schema step 13 adds a nullable flexchangeMetadata text column to Trackings, which the table
 * rebuilt in step 21 keeps.
 */
package app.database.migrations2

import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced

object FlexchangeMetadataMigration : Sequenced {
    override val sequence = 13
    override fun compareTo(b: Sequenced) = super.compareTo(b)

    override fun save(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Trackings ADD COLUMN flexchangeMetadata text")
    }
}
