/*
 * Runs a background job that, when the feature check passes and encrypted preferences report being
 * levelled up, fetches the agreements once from the repository. The companion enqueues it as
 * unique periodic work that needs a network connection. A generic repository error asks
 * WorkManager to retry. Any other error, a success, or a skipped run ends the attempt as success.
 */
package com.zendeno.profile.dorvelix.sync

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.zendeno.profile.dorvelix.repository.AgreementData
import com.zendeno.profile.dorvelix.repository.DorvelixRepository
import com.zendeno.common.either.Either
import app.logging.ErrorLogger
import com.zendeno.profile.dorvelix.repository.DorvelixError
import com.zendeno.profile.dorvelix.preferences.domain.IsDorvelixEnabledUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first

@HiltWorker
class AgreementSyncer @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val dorvelixRepository: DorvelixRepository,
    private val isDorvelixEnabled: IsDorvelixEnabledUseCase,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
) : CoroutineWorker(context, params) {

    private suspend fun isEncryptionReady(): Boolean = encryptedPreferencesRepository.isLevelledUp()

    /**
     * The enabled check runs first, so encrypted preferences are only queried when the feature is
     * enabled.
     */
    private suspend fun shouldSync(): Boolean {
        if (!isDorvelixEnabled()) return false
        return isEncryptionReady()
    }

    override suspend fun doWork(): Result {
        ErrorLogger.log("in doWork dorvelix agreement")
        if (!shouldSync()) {
            // A skipped run still reports success, so no retry backoff starts and the next
            // periodic run checks both conditions again.
            return Result.success()
        }
        ErrorLogger.log("syncing dorvelix agreement")
        // first() suspends until the flow emits once, then stops collecting, so later emissions
        // are ignored for this run.
        return when (val res = dorvelixRepository.agreements().first()) {
            is Either.Error -> {
                val error = res.value
                ErrorLogger.logError("Failed to execute dorvelix agreement fetching $error")
                // Only GenericError is retried, using WorkManager's backoff; every other
                // DorvelixError is treated as final until the next period.
                return if (error is DorvelixError.GenericError) {
                    Result.retry()
                } else Result.success()
            }

            is Either.Success -> {
                val data: AgreementData = res.value
                Result.success()
            }
        }
    }

    companion object Scheduler {
        fun schedule(
            context: Context,
            useMinutes: Boolean = false,
        ) {
            // The interval is always 1; useMinutes only switches the unit. WorkManager raises
            // periodic intervals below its 15-minute minimum, so the minutes variant runs about
            // every 15 minutes.
            val timeUnit = if (useMinutes) {
                TimeUnit.MINUTES
            } else {
                TimeUnit.DAYS
            }
            val duration = 1L
            // This gives "AgreementSync-per-1-DAYS" or "AgreementSync-per-1-MINUTES", so the two
            // unit choices are separate unique works and scheduling one does not replace the
            // other.
            val tag = "AgreementSync-per-$duration-$timeUnit"
            // REPLACE cancels any work already enqueued under the same name and enqueues this
            // request in its place.
            PeriodicWorkRequestBuilder<AgreementSyncer>(duration, timeUnit)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build().let { request ->
                    WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                        tag, ExistingPeriodicWorkPolicy.REPLACE, request,
                    )
                }
        }
    }
}
