/*
 * Implements the assisted factory by forwarding the runtime context and worker parameters to
 * ObletiaAccessDeviationWorker_Factory, which adds the injected repository. Each static method
 * wraps one new implementation in an InstanceFactory, so the returned provider keeps handing out
 * that same object. The two methods differ only in the Provider type they return.
 */
package com.zendeno.obletia;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class ObletiaAccessDeviationWorker_AssistedFactory_Impl implements ObletiaAccessDeviationWorker_AssistedFactory {
  private final ObletiaAccessDeviationWorker_Factory delegateFactory;

  ObletiaAccessDeviationWorker_AssistedFactory_Impl(ObletiaAccessDeviationWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ObletiaAccessDeviationWorker create(Context context, WorkerParameters parameters) {
    // Context and parameters come from the caller on each call, while the delegate fetches the
    // repository from its own provider every time.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<ObletiaAccessDeviationWorker_AssistedFactory> create(
      ObletiaAccessDeviationWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ObletiaAccessDeviationWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ObletiaAccessDeviationWorker_AssistedFactory> createFactoryProvider(
      ObletiaAccessDeviationWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ObletiaAccessDeviationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
