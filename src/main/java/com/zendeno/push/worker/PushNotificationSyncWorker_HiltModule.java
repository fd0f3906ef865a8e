/*
 * Binds the worker's assisted factory into a map in the Hilt singleton component. The map key is
 * the worker's fully qualified class name, so a worker factory that reads this map finds this
 * factory by that string.
 */
package com.zendeno.push.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = PushNotificationSyncWorker.class
)
@Module
@InstallIn(SingletonComponent.class)
public interface PushNotificationSyncWorker_HiltModule {
  /**
   * The string key must match the worker's class name exactly. A mismatch leaves the factory filed
   * under a name that nothing asks for.
   */
  @Binds
  @IntoMap
  @StringKey("com.zendeno.push.worker.PushNotificationSyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      PushNotificationSyncWorker_AssistedFactory factory);
}
