/*
 * Builds and upgrades the Shipments SQLite database through the platform open-helper callback. On
 * a fresh database onCreate creates the five tables in their current form. On an older file
 * onUpgrade passes both versions to runUpgrades over an injected migration list. The list arrives
 * as a Lazy and is first read inside onUpgrade, so it is resolved only when an upgrade runs.
 */
package com.zendeno.persistence.shipment

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.zendeno.common.data.DatabaseUpgrade
import com.zendeno.common.data.runUpgrades
import com.zendeno.extensions.getValue
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * The 24 passed to the base class is the target schema version, which the helper compares with the
 * version stored in the file to choose between onCreate and onUpgrade.
 */
@Singleton
class ShipmentsDatabaseCallback @Inject constructor(
    @ShipmentsDatabaseMigrations private val shipmentsDatabaseMigrationsLazy: Lazy<List<DatabaseUpgrade>>
) : SupportSQLiteOpenHelper.Callback(24) {
    /**
     * Reading this property goes through the getValue extension on the Lazy, so the list is built
     * on first access and then reused.
     */
    private val shipmentsDatabaseMigrations: List<DatabaseUpgrade> by shipmentsDatabaseMigrationsLazy

    /**
     * New installs skip every migration, so these statements must produce the same schema that
     * running all migrations up to version 24 produces.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
            CREATE TABLE if not exists Shipments (
                _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,
                shipmentId text NOT NULL,
                requestResponse text
            );
            """
        )

        db.execSQL(
            """
            CREATE TABLE if not exists Trackings (
                trackingInternalId integer PRIMARY KEY AUTOINCREMENT NOT NULL,
                trackingShipmentId text NOT NULL,
                trackingShipmentIdString text NOT NULL,
                name text,
                dateAdded integer NOT NULL,
                dateArchived integer NOT NULL,
                lastChanged text NOT NULL,
                lastViewed integer NOT NULL,
                lastSearched integer NOT NULL,
                type integer NOT NULL,
                notificationStatus integer NOT NULL,
                searchString text,
                searchStringType text,
                flexchangeMetadata text,
                subscriptionKey text,
                direction integer DEFAULT 0,
                sender text,
                recipient text,
                refundReminderSetDate integer NOT NULL DEFAULT 0,
                hasSubmittedFeedback integer DEFAULT 0,
                manuallyMarkedAsDelivered integer DEFAULT 0,
                lastManuallyMarkedAsDelivered integer DEFAULT 0,
                sysaLor text
            );
            """
        )

        db.execSQL("""
            CREATE TABLE Geofences(
                _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                geofenceServicepointId TEXT NOT NULL,
                geofenceServicepointCountryCode TEXT NOT NULL
            );
            """)

        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS Depots (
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
            );
            """
        )

        // Because postalCode is the primary key, inserting the same postal code twice fails unless
        // the insert sets a conflict strategy.
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS RecipientPostalCodes (
                    postalCode text PRIMARY KEY NOT NULL
                );
            """
        )
    }

    /**
     * For example, a file stored at version 20 arrives here as 20 and 24, and runUpgrades receives
     * that range.
     */
    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Timber.d("onUpgrade, old: $oldVersion, new: $newVersion")
        shipmentsDatabaseMigrations.runUpgrades(db, oldVersion, newVersion)
    }

    companion object {
        const val DB_NAME = "Shipments"
    }
}
