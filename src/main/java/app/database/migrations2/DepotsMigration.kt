/*
 * Schema step 15 creates the Depots table if it is absent, then calls the injected job starter
 * with true. It is a class rather than an object because it needs that JobStarter.
 */
package app.database.migrations2

import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced
import jobs.JobStarter

class DepotsMigration(private val jobStarter: JobStarter): Sequenced {
    override val sequence = 15
    override fun compareTo(b: Sequenced) = super.compareTo(b)

    override fun save(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS makes this a no-op when Depots already exists; internalId is the
        // autoincrement key, and every other column is nullable.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS Depots (\n"+
            "  internalId integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n"+
            "  locationId text,\n"+
            "  countryCode text,\n"+
            "  name text,\n"+
            "  latitude real,\n"+
            "  longitude real,\n"+
            "  streetName text,\n"+
            "  streetNumber text,\n"+
            "  postalCode text,\n"+
            "  city text,\n"+
            "  openingHours text,\n"+
            "  dropOffTimes text\n"+
            ");"
        )


        // Called only after the CREATE statement, so the job is started once the Depots table
        // exists.
        jobStarter.start(true)

    }
}
