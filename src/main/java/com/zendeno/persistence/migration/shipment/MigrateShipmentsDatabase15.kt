/*
 * Version 15 upgrade: creates an empty Depots table if it is absent, with an autoincrement key
 * plus location, address and opening-time columns. It then asks the injected job starter to
 * schedule a push notification sync. No existing data is moved.
 */
package com.zendeno.persistence.migration.shipment

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade
import com.zendeno.work.ZendeNoJobStarter
import javax.inject.Inject

internal class MigrateShipmentsDatabase15 @Inject constructor(
    private val jobStarter: ZendeNoJobStarter,
) : DatabaseUpgrade {
    private val version = 15

    override val upgradesTo: Int = version

    override fun upgrade(db: SupportSQLiteDatabase) {
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS Depots (
  internalId integer PRIMARY KEY AUTOINCREMENT NOT NULL,
  locationId text,
  countryCode text,
  name text,
  latitude real,
  longitude real,
  streetName text,
  streetNumber text,
  postalCode text,
  city text,
  openingHours text,
  dropOffTimes text
);"""
        )
        jobStarter.schedulePushNotificationSync(true)
    }
}
