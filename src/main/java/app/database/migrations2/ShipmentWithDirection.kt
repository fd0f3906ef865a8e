/*
 * Pairs one search string with its delivery direction, as gathered by TrackingDirectionMigration
 * before fetching.
 */
package app.database.migrations2

import app.di.Direction

data class ShipmentWithDirection(
    val searchString: String,
    val direction: Direction
)
