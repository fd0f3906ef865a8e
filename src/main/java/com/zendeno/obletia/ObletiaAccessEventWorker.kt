/*
 * Reports all access events through the sync repository as a background job and turns the outcome
 * into a WorkManager result. scheduleWorkRequest enqueues the job under its own unique name,
 * separate from the deviation job, so the two chains are queued independently. Hilt supplies the
 * repository when WorkManager creates the worker.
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
internal class ObletiaAccessEventWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val obletiaSyncRepository: ObletiaSyncRepository
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val results = obletiaSyncRepository.reportAllAccessEvents()
        // Result.retry makes WorkManager run doWork again after its backoff delay, while failures
        // that are not retryable end as success and are not run again.
        return when {
            // Any network or server error from the API is retried later
            results.any { it.isRetryable() } -> Result.retry()
            else -> Result.success()
        }
    }

    companion object {
        fun scheduleWorkRequest(context: Context) {
            // A new request goes to the end of an unfinished chain with this name; if that chain
            // failed or was cancelled, the request replaces it.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "accessEvent",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                OneTimeWorkRequestBuilder<ObletiaAccessEventWorker>()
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
