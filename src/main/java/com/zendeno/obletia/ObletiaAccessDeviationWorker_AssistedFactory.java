/*
 * Declares the assisted factory Hilt's worker support uses to build ObletiaAccessDeviationWorker
 * from a context and worker parameters.
 */
package com.zendeno.obletia;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface ObletiaAccessDeviationWorker_AssistedFactory extends WorkerAssistedFactory<ObletiaAccessDeviationWorker> {
}
