/*
 * Registers the AgreementSyncer assisted factory in the application-wide singleton component by
 * adding it to a map of worker factories keyed by the worker's fully qualified class name.
 */
package com.zendeno.profile.dorvelix.sync;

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
    topLevelClass = AgreementSyncer.class
)
public interface AgreementSyncer_HiltModule {
  /**
   * The key must equal the worker's fully qualified class name, because that name is used to look
   * up the factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.zendeno.profile.dorvelix.sync.AgreementSyncer")
  WorkerAssistedFactory<? extends ListenableWorker> bind(AgreementSyncer_AssistedFactory factory);
}
