/*
 * Builds the single ordered list of shipments database upgrade steps and exposes it under the
 * ShipmentsDatabaseMigrations qualifier. Steps declared as Kotlin objects are referenced directly.
 * Steps that are classes arrive as parameters, so Dagger constructs them along with their own
 * dependencies. The Singleton scope means the list is built once and shared by every consumer in
 * the application component.
 */
package com.zendeno.dagger

import com.zendeno.common.data.DatabaseUpgrade
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase11
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase12
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase13
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase14
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase15
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase16
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase17
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase19
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase2
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase20
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase21
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase22
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase23
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase24
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase3
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase4
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase5
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase7
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase8
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase9
import com.zendeno.persistence.shipment.ShipmentsDatabaseMigrations
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal object ShipmentsDatabaseMigrationModule {

    /**
     * The qualifier keeps this List of DatabaseUpgrade distinct from any other binding of the same
     * list type; injecting the list without it resolves to a different key.
     */
    @Provides
    @Singleton
    @ShipmentsDatabaseMigrations
    fun provideShipmentsDatabaseMigrations(
        migrate7: MigrateShipmentsDatabase7,
        migrate8: MigrateShipmentsDatabase8,
        migrate12: MigrateShipmentsDatabase12,
        migrate15: MigrateShipmentsDatabase15,
        migrate22: MigrateShipmentsDatabase22,
        migrate24: MigrateShipmentsDatabase24
    ): List<DatabaseUpgrade> {
        // Entries follow ascending numeric suffix, mixing object references and injected
        // instances; since all are DatabaseUpgrade, the list type holds both, and a new step
        // belongs at its numeric position.
        return listOf(
            MigrateShipmentsDatabase2,
            MigrateShipmentsDatabase3,
            MigrateShipmentsDatabase4,
            MigrateShipmentsDatabase5,
            migrate7,
            migrate8,
            MigrateShipmentsDatabase9,
            MigrateShipmentsDatabase11,
            migrate12,
            MigrateShipmentsDatabase13,
            MigrateShipmentsDatabase14,
            migrate15,
            MigrateShipmentsDatabase16,
            MigrateShipmentsDatabase17,
            MigrateShipmentsDatabase19,
            MigrateShipmentsDatabase20,
            MigrateShipmentsDatabase21,
            migrate22,
            MigrateShipmentsDatabase23,
            migrate24
        )
    }
}
