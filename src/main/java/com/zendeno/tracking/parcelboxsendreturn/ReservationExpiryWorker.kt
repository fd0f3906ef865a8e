/*
 * A one-time worker that, when it runs, loads every expired reservation from the return repository
 * and logs an expiry cancellation for each one. The companion enqueues it with a delay that lasts
 * until a given instant. The run does not depend on which reservation scheduled it. It handles
 * whatever the repository reports as expired at that moment, so several queued runs can all log
 * the same reservations.
 */
package com.zendeno.tracking.parcelboxsendreturn

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.analytics2.JallevanAnalytics
import app.analytics2.ReservationEvent
import com.zendeno.common.analytics.CancellationSource
import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository
import java.util.concurrent.TimeUnit
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

@HiltWorker
class ReservationExpiryWorker @AssistedInject constructor(
  @Assisted context: Context,
  @Assisted params: WorkerParameters,
  private val jalleVanReturnRepository: JalleVanReturnRepository,
  private val sydatixCredentialsRepository: SydatixCredentialsRepository,
) : CoroutineWorker(context, params) {

  companion object ExpiryScheduler {
    fun scheduleExpiry(context: Context, afterInstant: Instant) {
      val triggerInstant = Instant.now()

      // Delay until afterInstant, or no delay when it is not in the future
      val now = Duration.ofMillis(0L)
      // Example: if afterInstant is 90 seconds after now, between gives minus 90 seconds, and abs
      // turns that into 90000 ms. An instant that is now or in the past gives zero, so the work
      // can run right away.
      val delay: Duration = if (afterInstant.compareTo(triggerInstant) > 0) Duration.between(
        afterInstant,
        triggerInstant
      ).abs() else now
      delay.plus(1L, ChronoUnit.MILLIS)

      val workRequest = OneTimeWorkRequest.Builder(ReservationExpiryWorker::class.java)
        .setInitialDelay(delay.toMillis(), TimeUnit.MILLISECONDS)
        .build()

      // This is a plain enqueue, not unique work, so each call adds its own separate request.
      WorkManager.getInstance(context).enqueue(workRequest)
    }
  }

  override suspend fun doWork(): Result {
    val reservations = jalleVanReturnRepository.getExpiredReservations()

    reservations.forEach { reservation ->
      val refreshShipment =
        sydatixCredentialsRepository.getSydaTixCredentials(reservation.itemId.id)

      JallevanAnalytics.logReservationCancelled(
        reservation.itemId.id,
        ReservationEvent.Expired,
        CancellationSource.BookingService,
        reservation.locationId,
        refreshShipment?.lockerId?.toString(),
        refreshShipment?.compartmentNumber
      )
    }

    // The result is success even when no reservations had expired.
    return Result.success()
  }
}
