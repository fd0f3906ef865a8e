/*
 * Runs a location diff as a daily background job and records when it last succeeded. scheduleSync
 * enqueues a unique periodic request that waits for a network connection. WorkManager then builds
 * the worker through Hilt assisted injection and calls doWork, which asks the repository for the
 * diff and, on success, stores the current instant as the service point update time.
 */
package com.zendeno.location.diffsync

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.zendeno.common.either.isNetworkError
import app.errorreporting.reportError
import com.zendeno.location.ServicePointDbManager
import com.zendeno.common.either.fold
import org.threeten.bp.Instant
import java.util.concurrent.TimeUnit

@HiltWorker
class LocationDiffSyncer @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val locationDiffRepository: LocationDiffRepository,
    private val servicePointDbManager: ServicePointDbManager
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // The update time is written only after a successful diff, so a failed run leaves the
        // previous timestamp in place.
        return locationDiffRepository.runDiff().fold(
            errorMapper = { error ->
                reportError(error, "Failed to execute location diff")
                // Only network errors are retried; any other failure ends the run as done
                if (error.isNetworkError) Result.retry() else Result.success()
            },
            successMapper = {
                servicePointDbManager.setUpdateTime(Instant.now())
                Result.success()
            },
        )
    }

    companion object {
        fun scheduleSync(context: Context) {
            val request = PeriodicWorkRequestBuilder<LocationDiffSyncer>(1, TimeUnit.DAYS)
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .build()

            // KEEP leaves an already scheduled "LocationDiff" job untouched, so calling this on
            // every start does not reset its one-day period.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork("LocationDiff", ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
