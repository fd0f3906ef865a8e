/*
 * Creates the empty special_date table when the service point database is upgraded to version 2;
 * each row describes a holiday or special opening period for one service point and country.
 */
package com.zendeno.persistence.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MigrateServicePointDatabase2 @Inject constructor() : DatabaseUpgrade {
    override val upgradesTo: Int = 2

    override fun upgrade(db: SupportSQLiteDatabase) {
        // Only servicePointId, countryCode and isClosed are NOT NULL, and no primary key is
        // declared, so the table accepts repeated rows for the same service point.
        db.execSQL("""
            CREATE TABLE special_date(
            servicePointId TEXT NOT NULL,
            countryCode TEXT NOT NULL,
            holidayName TEXT,
            isClosed INTEGER NOT NULL,
            startDate INTEGER,
            endDate INTEGER,
            openTime TEXT,
            closeTime TEXT
        );
        """)
    }
}
