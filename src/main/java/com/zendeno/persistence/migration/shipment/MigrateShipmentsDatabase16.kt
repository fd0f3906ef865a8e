/*
 * Version 16 upgrade: drops the GetParcels and PushNotifications tables, which discards the rows
 * seeded by the version 12 upgrade. Each drop does nothing if its table is absent.
 */
package com.zendeno.persistence.migration.shipment

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade

internal object MigrateShipmentsDatabase16 : DatabaseUpgrade {
    private const val version = 16

    override val upgradesTo: Int = version

    override fun upgrade(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS GetParcels")
        db.execSQL("DROP TABLE IF EXISTS PushNotifications")
    }
}
