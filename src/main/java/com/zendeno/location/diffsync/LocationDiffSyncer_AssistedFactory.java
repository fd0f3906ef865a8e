/*
 * Declares the assisted factory through which LocationDiffSyncer workers are created.
 */
package com.zendeno.location.diffsync;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface LocationDiffSyncer_AssistedFactory extends WorkerAssistedFactory<LocationDiffSyncer> {
}
