/*
 * Schema step 22 adds two manual-delivery integer columns to Trackings. It then copies the
 * lastSyncTime value from the first SyncStatus row into the settings store and drops SyncStatus.
 */
package app.database.migrations2

import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced
import app.settings3.SettingsStore

class SyncStatusMigration(private val preferences: SettingsStore) : Sequenced {
    override val sequence = 22
    override fun compareTo(b: Sequenced) = super.compareTo(b)

    override fun save(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Trackings ADD COLUMN manuallyMarkedAsDelivered integer DEFAULT 0")
        db.execSQL("ALTER TABLE Trackings ADD COLUMN lastManuallyMarkedAsDelivered integer DEFAULT 0")

        // Only the first row is read; if there is no row, nothing is copied and the stored
        // preference is left unchanged.
        db.query("SELECT lastSyncTime FROM SyncStatus LIMIT 1")?.let { syncStatusCursor ->
            if (syncStatusCursor.moveToNext()) {

                val lastSyncTimeIndex = syncStatusCursor.getColumnIndex("lastSyncTime")

                // getColumnIndex returns -1 when the column is missing, and then no value is set.
                if (lastSyncTimeIndex != -1) {
                    preferences.setLastSyncTime(syncStatusCursor.getLong(lastSyncTimeIndex))
                }
            }
            syncStatusCursor.close()
        }

        // Dropped only after the copy above has read from it.
        db.execSQL("DROP TABLE IF EXISTS SyncStatus;")
    }
}
