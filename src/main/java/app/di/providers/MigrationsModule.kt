/*
 * Collects the database migrations into one list whose order is fixed by this code, with
 * parameterless migration objects interleaved with six migration instances supplied by the caller.
 */
package app.di.providers

import app.database.migrations2.*
import migration.Migration

/**
 * Module providing database migrations.
 *
 * Contains all database migration objects in their fixed order.
 */
object MigrationsModule {
    /**
     * Get the ordered list of database migrations.
     */
    fun getMigrations(
        migrate7: ShipmentsTableRebuildMigration,
        migrate8: GeofenceTableRebuildMigration,
        migrate12: PushNotificationMigration,
        migrate15: DepotsMigration,
        migrate22: SyncStatusMigration,
        migrate24: TrackingDirectionMigration
    ): List<Migration> {
        // The list holds 20 entries in this order, and each injected migration has a set slot. For
        // example, migrate7 and migrate8 come right after AddDateAddedColumnMigration, and
        // migrate24 is last. Moving an entry changes which migration comes before which.
        return listOf(
            AddShipmentStatusColumnsMigration,
            AddSearchStringColumnsMigration,
            AddSubscriptionKeyColumnMigration,
            AddDateAddedColumnMigration,
            migrate7,
            migrate8,
            AddParcelTtlColumnMigration,
            TrackingShipmentIdMigration,
            migrate12,
            FlexchangeMetadataMigration,
            DateArchivedMigration,
            migrate15,
            DropLegacyTablesMigration,
            FeedbackMigration,
            ReturnsMergeMigration,
            PostalCodesMigration,
            TrackingsRebuildMigration,
            migrate22,
            DepotServicePointMigration,
            migrate24
        )
    }
}
