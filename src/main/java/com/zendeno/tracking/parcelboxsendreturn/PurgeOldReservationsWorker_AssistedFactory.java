/*
 * Assisted factory used by the androidx Hilt WorkManager integration to create
 * PurgeOldReservationsWorker from a context and worker parameters.
 */
package com.zendeno.tracking.parcelboxsendreturn;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface PurgeOldReservationsWorker_AssistedFactory extends WorkerAssistedFactory<PurgeOldReservationsWorker> {
}
