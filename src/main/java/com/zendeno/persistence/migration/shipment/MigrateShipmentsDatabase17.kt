/*
 * Version 17 upgrade: adds hasSubmittedFeedback to Trackings with default 0, so every existing
 * tracking starts with 0 there.
 */
package com.zendeno.persistence.migration.shipment

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade

internal object MigrateShipmentsDatabase17 : DatabaseUpgrade {
    private const val version = 17

    override val upgradesTo: Int = version

    override fun upgrade(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Trackings ADD COLUMN hasSubmittedFeedback INTEGER DEFAULT 0")
    }
}
