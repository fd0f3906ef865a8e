/*
 * Adds a getParcelsTTL integer column to GetParcels for schema version 9; existing rows read the
 * default 0.
 */
package com.zendeno.persistence.migration.shipment

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade

public object MigrateShipmentsDatabase9 : DatabaseUpgrade {
    private const val version = 9

    override val upgradesTo: Int get() = version

    override fun upgrade(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE " +
                "GetParcels ADD" +
                " COLUMN getParcelsTTL INTEGER DEFAULT 0"
        )
    }
}
