/*
 * Creates RecipientPostalCodes for schema version 20, a one-column table in which each postal code
 * text is unique and non-null; IF NOT EXISTS leaves an existing table intact.
 */
package com.zendeno.persistence.migration.shipment

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade

internal object MigrateShipmentsDatabase20 : DatabaseUpgrade {

    private const val version = 20
    override val upgradesTo: Int = version

    override fun upgrade(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS RecipientPostalCodes(
                postalCode text PRIMARY KEY NOT NULL
            );
            """
        )
    }
}
