/*
 * A worker that asks the return repository to clear old reservations, with a companion that
 * registers it as unique periodic work run once a day. Nothing runs until schedule is called.
 * doWork returns success once clearOldReservations finishes.
 */
package com.zendeno.tracking.parcelboxsendreturn

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository
import java.util.concurrent.TimeUnit

@HiltWorker
class PurgeOldReservationsWorker @AssistedInject constructor(
  @Assisted context: Context,
  @Assisted params: WorkerParameters,
  private val jallevanSendReturnRepository: JalleVanReturnRepository,
) : CoroutineWorker(context, params) {
  companion object PurgeScheduler {

    fun schedule(context: Context) {
      val timeAmount = 1L
      val timeUnit = TimeUnit.DAYS
      // The name contains the period, for example "PurgeOldReservation-per-1-DAYS". If the amount
      // or unit changes, the name changes too, so REPLACE no longer matches work queued under the
      // old name.
      val workName = "PurgeOldReservation-per-$timeAmount-$timeUnit"

      // will replace an existing work request with the same name (and its
      // schedule)
      val workRequest = PeriodicWorkRequest.Builder(PurgeOldReservationsWorker::class.java, timeAmount, timeUnit)
        .build()

      // Calling schedule again cancels the queued request and enqueues a new one, which restarts
      // the daily period.
      WorkManager.getInstance(context).enqueueUniquePeriodicWork(
        workName,
        ExistingPeriodicWorkPolicy.REPLACE,
        workRequest
      )
    }
  }

  override suspend fun doWork(): Result {
    jallevanSendReturnRepository.clearOldReservations()
    return Result.success()
  }
}
