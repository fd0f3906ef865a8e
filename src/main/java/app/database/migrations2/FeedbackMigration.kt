/*
 * Schema step 17 adds a hasSubmittedFeedback integer column to Trackings, so existing rows read 0.
 */
package app.database.migrations2

import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced

object FeedbackMigration : Sequenced {
    override val sequence = 17
    override fun compareTo(b: Sequenced) = super.compareTo(b)

    override fun save(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Trackings ADD COLUMN hasSubmittedFeedback INTEGER DEFAULT 0")

    }
}
