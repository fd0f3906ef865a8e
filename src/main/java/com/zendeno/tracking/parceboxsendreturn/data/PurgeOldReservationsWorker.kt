/*
 * Runs a daily background job that asks the send-return repository to purge old reservations.
 * schedule registers the worker as unique periodic work, and WorkManager then builds the worker
 * and calls doWork, which hands the whole purge to the repository.
 */
package com.zendeno.tracking.parceboxsendreturn.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import sendreturn.ParcelBoxSendReturnRepository
import java.util.concurrent.TimeUnit

/**
 * The repository is a constructor argument. WorkManager's default factory only knows the (Context,
 * WorkerParameters) constructor, so a WorkerFactory has to supply this worker.
 */
class PurgeOldReservationsWorker(
    context: Context,
    params: WorkerParameters,
    private val jallevanSendReturnRepository: ParcelBoxSendReturnRepository
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        jallevanSendReturnRepository.purgeOldReservations()
        return Result.success()
    }

    companion object {
        fun schedule(context: Context) {
            val purgeInterval = 1L
            val periodicTimeUnit = TimeUnit.DAYS
            // The name embeds the interval and unit, which gives "PurgeOldReservation-per-1-DAYS".
            // Changing either value changes the name, so REPLACE would no longer match a schedule
            // made under the old name.
            val workName = "PurgeOldReservation-per-$purgeInterval-$periodicTimeUnit"

            val deletePurgeDocuments = PeriodicWorkRequest.Builder(
                PurgeOldReservationsWorker::class.java,
                purgeInterval,
                periodicTimeUnit
            ).build()
            WorkManager.getInstance(context)
                // Replaces any existing schedule under the same name
                .enqueueUniquePeriodicWork(
                    workName,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    deletePurgeDocuments
                )
        }
    }
}
