/*
 * Reads and writes stored geofence rows; selects return a Query to run or observe, and as a
 * Transacter the calls can share one transaction.
 */
package com.zendeno.devicedb

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface GeofenceQueries : Transacter {
    fun selectAll(): Query<Geofence>

    fun selectForItemId(itemId: String): Query<Geofence>

    /**
     * Replaces the row of the same item.
     */
    fun insertGeofence(geofence: Geofence)

    fun updateStatus(status: String, itemId: String)

    fun deleteAll()
}
