/*
 * Implements the assisted factory by forwarding the runtime context and worker parameters to
 * ObletiaAccessEventWorker_Factory, which adds the injected repository. Each static method wraps
 * one new implementation in an InstanceFactory, so the returned provider keeps handing out that
 * same object. The two methods differ only in the Provider type they return.
 */
package com.zendeno.obletia;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class ObletiaAccessEventWorker_AssistedFactory_Impl implements ObletiaAccessEventWorker_AssistedFactory {
  private final ObletiaAccessEventWorker_Factory delegateFactory;

  ObletiaAccessEventWorker_AssistedFactory_Impl(ObletiaAccessEventWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ObletiaAccessEventWorker create(Context context, WorkerParameters parameters) {
    // Context and parameters come from the caller on each call, while the delegate fetches the
    // repository from its own provider every time.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<ObletiaAccessEventWorker_AssistedFactory> create(
      ObletiaAccessEventWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ObletiaAccessEventWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ObletiaAccessEventWorker_AssistedFactory> createFactoryProvider(
      ObletiaAccessEventWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ObletiaAccessEventWorker_AssistedFactory_Impl(delegateFactory));
  }
}
