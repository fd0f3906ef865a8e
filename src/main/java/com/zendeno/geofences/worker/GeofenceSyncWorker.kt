/*
 * Runs one geofence repository operation as WorkManager work that starts only while a network
 * connection is available. enqueue stores the requested GeofenceSyncReason as a single true
 * boolean under one of three input keys, and doWork reads the keys back to call sync, clear or
 * reregister on the repository from the application's GeofenceComponent. All requests share one
 * unique work name, so they are ordered against each other.
 */
package com.zendeno.geofences.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.zendeno.common.dagger.ComponentProvider
import com.zendeno.geofences.GeofenceComponent
import com.zendeno.geofences.worker.GeofenceSyncReason.Clear
import com.zendeno.geofences.worker.GeofenceSyncReason.Reregister
import com.zendeno.geofences.worker.GeofenceSyncReason.Sync

internal class GeofenceSyncWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // The application context must implement ComponentProvider; otherwise the cast throws and
        // the work fails.
        val repository = (applicationContext.applicationContext as ComponentProvider)
            .getComponent(GeofenceComponent::class.java)
            .geofenceRepositoryProvider()
        // Keys are tested in the order sync, clear, reregister; enqueue sets only one, so at most
        // one branch runs, and input with none of them does nothing.
        when {
            inputData.getBoolean(DATA_SYNC, false) -> repository.sync()
            inputData.getBoolean(DATA_CLEAR, false) -> repository.clear()
            inputData.getBoolean(DATA_REREGISTER, false) -> repository.reregister()
        }
        // Success is returned whichever branch ran, so this method never asks for a retry; an
        // exception from the repository still fails the work.
        return Result.success()
    }

    companion object {
        fun enqueue(
            context: Context,
            type: GeofenceSyncReason = Sync
        ) {
            // A Sync is dropped while unique work "geofenceSync" is still pending or running.
            // A Clear or Reregister is appended after it, so it runs once the earlier work ends.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "geofenceSync",
                if (type == Sync) ExistingWorkPolicy.KEEP else ExistingWorkPolicy.APPEND_OR_REPLACE,
                OneTimeWorkRequest.Builder(GeofenceSyncWorker::class.java)
                    .setInputData(
                        Data.Builder()
                            .putBoolean(
                                when (type) {
                                    Sync -> DATA_SYNC
                                    Clear -> DATA_CLEAR
                                    Reregister -> DATA_REREGISTER
                                },
                                true
                            )
                            .build()
                    )
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .build()
            )
        }

        /**
         * These key names are the only link between what enqueue writes and what doWork reads.
         */
        private const val DATA_SYNC = "DATA_SYNC"
        private const val DATA_CLEAR = "DATA_CLEAR"
        private const val DATA_REREGISTER = "DATA_REREGISTER"
    }
}
