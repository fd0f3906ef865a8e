package com.zendeno.persistence.shipment

import javax.inject.Qualifier

/**
 * Qualifier for the list of Shipments database migrations.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ShipmentsDatabaseMigrations
