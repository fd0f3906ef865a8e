/*
 * Background job that reports all access deviations through the sync repository and tells
 * WorkManager whether to run it again. scheduleWorkRequest enqueues it under a fixed unique name
 * and only lets it start while a network is connected. WorkManager then creates the worker through
 * Hilt assisted injection, which supplies the repository, and calls doWork.
 */
package com.zendeno.obletia

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

@HiltWorker
internal class ObletiaAccessDeviationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val obletiaSyncRepository: ObletiaSyncRepository
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val results = obletiaSyncRepository.reportAllAccessDeviations()
        // A single retryable entry makes the whole batch retry, while an empty result list ends as
        // success.
        return when {
            // Any network or server error from the API is retried later
            results.any { it.isRetryable() } -> Result.retry()
            else -> Result.success()
        }
    }

    companion object {
        fun scheduleWorkRequest(context: Context) {
            // APPEND_OR_REPLACE queues this request behind unfinished work of the same name, or
            // replaces a chain that failed or was cancelled.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "accessDeviation",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                OneTimeWorkRequestBuilder<ObletiaAccessDeviationWorker>()
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .build()
            )
        }
    }
}
