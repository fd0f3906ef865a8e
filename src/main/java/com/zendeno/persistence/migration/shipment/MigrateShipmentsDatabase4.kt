/*
 * Adds a nullable text subscriptionKey column to Shipments as the step to schema version 4.
 */
package com.zendeno.persistence.migration.shipment

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade

public object MigrateShipmentsDatabase4 : DatabaseUpgrade {
    private const val version = 4

    override val upgradesTo: Int get() = version

    override fun upgrade(db: SupportSQLiteDatabase) {
        // Existing rows read NULL in the new column.
        db.execSQL(
            "ALTER TABLE Shipments ADD " +
                "COLUMN subscriptionKey text"
        )
    }
}
