/*
 * Adds the LocationDiffSyncer assisted factory to Hilt's map of worker factories.
 */
package com.zendeno.location.diffsync;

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
    topLevelClass = LocationDiffSyncer.class
)
public interface LocationDiffSyncer_HiltModule {
  /**
   * The key must equal the worker's fully qualified class name, because Hilt's worker factory
   * looks factories up by that name; moving or renaming the class breaks the lookup unless the key
   * changes too.
   */
  @Binds
  @IntoMap
  @StringKey("com.zendeno.location.diffsync.LocationDiffSyncer")
  WorkerAssistedFactory<? extends ListenableWorker> bind(LocationDiffSyncer_AssistedFactory factory);
}
