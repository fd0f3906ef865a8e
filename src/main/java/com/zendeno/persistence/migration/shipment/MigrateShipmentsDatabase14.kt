/*
 * Version 14 upgrade: adds dateArchived to Trackings with default 0, so every existing tracking
 * gets 0 there rather than null.
 */
package com.zendeno.persistence.migration.shipment

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade

internal object MigrateShipmentsDatabase14 : DatabaseUpgrade {
    private const val version = 14

    override val upgradesTo: Int = version

    override fun upgrade(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Trackings ADD COLUMN dateArchived INTEGER DEFAULT 0")
    }
}
