/*
 * Version 4 step adds a text column subscriptionKey to Shipments; existing rows read null.
 */
package app.database.migrations2

import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced

object AddSubscriptionKeyColumnMigration : Sequenced {

    override val version: Int = 4

    override fun save(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Shipments ADD COLUMN subscriptionKey text")
    }
}
