/*
 * Sets up the shipments database schema and delegates version upgrades. The override d issues five
 * CREATE TABLE statements through db.G. The override g logs the old and new version, then passes
 * the database and that version range to saveRange over an injected list of SQLiteMigration
 * objects. Only g reads the migration list, so creating the tables never touches it.
 */
package app.shipments.database

import migrations.SQLiteMigration
import migrations.saveRange
import r6.g_2
import util.getValue

class ShipmentsDatabaseMigrations(
    shipmentsDatabaseMigrationsLazy: m50.a_2<List<SQLiteMigration>>
) : r6.h_2.a_2(24) {

    /**
     * Delegated property: each read goes through the imported getValue on the injected wrapper,
     * and g is its only reader here.
     */
    private val shipmentsDatabaseMigrations by shipmentsDatabaseMigrationsLazy

    companion object

    override fun d(db: g_2) {
        db.G(
            """
            CREATE TABLE if not exists Shipments (
                _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,
                shipmentId text NOT NULL,
                requestResponse text
            );
            """
        )

        // Columns marked NOT NULL without a DEFAULT, such as dateAdded, lastChanged and
        // notificationStatus, must be given on every insert. direction, hasSubmittedFeedback and
        // the two delivered flags fall back to 0 when left out.
        db.G(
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

        db.G(
            """
            CREATE TABLE Geofences(
                _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                geofenceServicepointId TEXT NOT NULL,
                geofenceServicepointCountryCode TEXT NOT NULL
            );
            """
        )

        db.G(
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

        // postalCode is the primary key, so inserting the same code twice fails on the second
        // insert unless the statement handles conflicts.
        db.G(
            """
                CREATE TABLE IF NOT EXISTS RecipientPostalCodes (
                    postalCode text PRIMARY KEY NOT NULL
                );
            """
        )
    }

    override fun g(db: g_2, oldVersion: Int, newVersion: Int) {
        ib0.a_2.a.a("onUpgrade, old: $oldVersion, new: $newVersion")
        // Both bounds are passed unchanged, so for oldVersion 22 and newVersion 24, saveRange
        // alone decides which migrations in the list apply.
        shipmentsDatabaseMigrations.saveRange(db, oldVersion, newVersion)
    }
}
