/*
 * Adds ObletiaAccessDeviationWorker's assisted factory to a singleton-component map keyed by a
 * class-name string.
 */
package com.zendeno.obletia;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = ObletiaAccessDeviationWorker.class
)
public interface ObletiaAccessDeviationWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.zendeno.obletia.ObletiaAccessDeviationWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      ObletiaAccessDeviationWorker_AssistedFactory factory);
}
