package com.zendeno.geofences

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Gives GeofenceSyncWorker the repository that syncs, clears and reregisters the geofences.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface GeofenceComponent {
    fun geofenceRepositoryProvider(): GeofenceRepository
}
