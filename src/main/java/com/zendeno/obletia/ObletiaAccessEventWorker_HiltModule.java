/*
 * Adds ObletiaAccessEventWorker's assisted factory to a singleton-component map keyed by a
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
    topLevelClass = ObletiaAccessEventWorker.class
)
public interface ObletiaAccessEventWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.zendeno.obletia.ObletiaAccessEventWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      ObletiaAccessEventWorker_AssistedFactory factory);
}
