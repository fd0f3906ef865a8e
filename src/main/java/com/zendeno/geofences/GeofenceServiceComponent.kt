/*
 * Exposes a member-injection method on the singleton component, which GeofenceJobIntentService
 * calls to fill its injected fields.
 */
package com.zendeno.geofences

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Injects GeofenceJobIntentService, which the system creates.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface GeofenceServiceComponent {
    fun inject(service: GeofenceJobIntentService)
}
