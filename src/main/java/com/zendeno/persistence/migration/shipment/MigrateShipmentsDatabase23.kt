/*
 * Adds a servicePointTypes text column to Depots for schema version 23; with no default, existing
 * rows hold null.
 */
package com.zendeno.persistence.migration.shipment

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade

internal object MigrateShipmentsDatabase23 : DatabaseUpgrade {

    private const val version = 23
    override val upgradesTo: Int = version

    override fun upgrade(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Depots ADD COLUMN servicePointTypes text;")
    }
}
