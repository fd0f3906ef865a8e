package com.zendeno.geofences.worker

/**
 * Why a geofence sync is enqueued; GeofenceSyncWorker maps each to the repository call it runs
 * (sync, clear or reregister).
 */
enum class GeofenceSyncReason {
    Sync,
    Clear,
    Reregister,
}
