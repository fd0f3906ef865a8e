/*
 * Migration step 2 creates an empty special_date table and copies no data into it. servicePointId,
 * countryCode and isClosed are required, while the holiday name, start and end dates, and opening
 * times may be null. No primary key is declared.
 */
package app.database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced

class SpecialDateMigration : Sequenced {
    override val sequence: Int = 2
    override fun save(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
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
        """
        )
    }
}
