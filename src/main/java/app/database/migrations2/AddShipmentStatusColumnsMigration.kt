/*
 * Version 2 step adds notificationStatus and listCategory integer columns to Shipments, each
 * defaulting to 0, so existing rows read 0 rather than null.
 */
package app.database.migrations2

import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced

object AddShipmentStatusColumnsMigration : Sequenced {

    override val version: Int = 2

    override fun save(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Shipments ADD COLUMN notificationStatus INTEGER DEFAULT 0")
        db.execSQL("ALTER TABLE Shipments ADD COLUMN listCategory INTEGER DEFAULT 0")
    }
}
