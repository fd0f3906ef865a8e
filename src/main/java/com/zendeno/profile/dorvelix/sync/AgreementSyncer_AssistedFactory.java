/*
 * Assisted factory type through which Hilt's WorkManager integration creates AgreementSyncer
 * workers.
 */
package com.zendeno.profile.dorvelix.sync;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface AgreementSyncer_AssistedFactory extends WorkerAssistedFactory<AgreementSyncer> {
}
