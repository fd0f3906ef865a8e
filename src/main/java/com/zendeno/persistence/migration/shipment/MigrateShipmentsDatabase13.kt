/*
 * Version 13 upgrade: adds a nullable text column, flexchangeMetadata, to Trackings, and existing
 * rows hold null in it.
 */
package com.zendeno.persistence.migration.shipment

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade

internal object MigrateShipmentsDatabase13 : DatabaseUpgrade {
    private const val version = 13

    override val upgradesTo: Int = version

    override fun upgrade(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Trackings ADD COLUMN flexchangeMetadata text")
    }
}
