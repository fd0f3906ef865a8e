/*
 * Reports expired reservations to analytics in the background. scheduleAfter enqueues a one-time
 * run, delayed until a given instant. When that run happens, doWork fetches the expired
 * reservations from the send-return repository. For each one it looks up the sydatix record by
 * reservation id and tracks an Expired event with the box and compartment from that record.
 */
package com.zendeno.tracking.parceboxsendreturn.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.zendeno.common.analytics.CancellationSource
import analytics.AnalyticsTracker
import analytics.ReservationStatus
import model.ReservationInfo
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import sydatix.Sydatix
import sydatix.SydatixRepository
import sendreturn.ParcelBoxSendReturnRepository
import java.util.concurrent.TimeUnit

class ReservationExpiryWorker(
    context: Context,
    params: WorkerParameters,
    private val jalleVanReturnRepository: ParcelBoxSendReturnRepository,
    private val sydatixRepository: SydatixRepository,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val reservations: List<ReservationInfo> = jalleVanReturnRepository.getExpiredReservations()

        // Each reservation yields one event with source BookingService. When no sydatix record
        // exists, the box and compartment ids are sent as null. An empty list sends nothing and
        // still returns success.
        reservations.forEach { reservation: ReservationInfo ->
            val sydatix: Sydatix? = sydatixRepository.getSydatix(reservation.id)
            AnalyticsTracker.trackReservation(
                reservation.id,
                ReservationStatus.Expired,
                CancellationSource.BookingService,
                reservation.shipmentId,
                sydatix?.boxId?.toString(),
                sydatix?.compartmentId,
            )
        }
        return Result.success()
    }

    companion object {
        // Schedules a one-time run once the given instant has passed
        fun scheduleAfter(context: Context, afterInstant: Instant) {
            val instantNow = Instant.now()
            // The delay is the time left until afterInstant, or zero when that instant is now or
            // already past. For example, an instant 5 s ahead gives 5000 ms, and one 5 s ago gives
            // 0.
            val delay = if (afterInstant > instantNow) Duration.between(afterInstant, instantNow).abs() else Duration.ofMillis(0)
            delay.plus(1, ChronoUnit.MILLIS)

            val expireReservationsWorker = OneTimeWorkRequest.Builder(ReservationExpiryWorker::class.java)
                .setInitialDelay(delay.toMillis(), TimeUnit.MILLISECONDS)
                .build()

            // Plain enqueue is not unique, so every call adds another run rather than replacing an
            // earlier one.
            WorkManager.getInstance(context)
                .enqueue(expireReservationsWorker)
        }
    }
}
