/*
 * Registers the purge worker's assisted factory in the singleton component's map of worker
 * factories.
 */
package com.zendeno.tracking.parcelboxsendreturn;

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
    topLevelClass = PurgeOldReservationsWorker.class
)
public interface PurgeOldReservationsWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.zendeno.tracking.parcelboxsendreturn.PurgeOldReservationsWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      PurgeOldReservationsWorker_AssistedFactory factory);
}
