/*
 * Adds searchString and searchStringType text columns to Shipments for schema version 3; with no
 * default, existing rows hold null.
 */
package com.zendeno.persistence.migration.shipment

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade

internal object MigrateShipmentsDatabase3 : DatabaseUpgrade {

    private const val version = 3
    override val upgradesTo: Int = version

    override fun upgrade(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Shipments ADD COLUMN searchString text")
        db.execSQL("ALTER TABLE Shipments ADD COLUMN searchStringType text")
    }
}
