/*
 * Adds a dateAdded integer column to Shipments and backfills it for schema version 5.
 */
package com.zendeno.persistence.migration.shipment

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade

public object MigrateShipmentsDatabase5 : DatabaseUpgrade {
    private const val version = 5

    override val upgradesTo: Int get() = version

    override fun upgrade(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE Shipments ADD " +
                "COLUMN dateAdded INTEGER DEFAULT 0"
        )
        // After the ALTER, every existing row holds the default 0, so each one takes its
        // lastSearched value here.
        db.execSQL(
            "UPDATE Shipments SET dateAdded = lastSearched WHERE dateAdded = 0"
        )
    }
}
