/*
 * Adds notificationStatus and listCategory integer columns to Shipments for schema version 2;
 * existing rows take the default 0.
 */
package com.zendeno.persistence.migration.shipment

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade

internal object MigrateShipmentsDatabase2 : DatabaseUpgrade {

    private const val version = 2
    override val upgradesTo: Int = version

    override fun upgrade(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Shipments ADD COLUMN notificationStatus INTEGER DEFAULT 0")
        db.execSQL("ALTER TABLE Shipments ADD COLUMN listCategory INTEGER DEFAULT 0")
    }
}
