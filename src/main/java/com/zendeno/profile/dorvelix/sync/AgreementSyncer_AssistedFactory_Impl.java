/*
 * Implements the AgreementSyncer assisted factory by passing each create call to an
 * AgreementSyncer_Factory, which adds the injected dependencies to the runtime Context and
 * WorkerParameters. The static create methods wrap a single implementation instance in a provider,
 * so each lookup through that provider returns the same factory object.
 */
package com.zendeno.profile.dorvelix.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AgreementSyncer_AssistedFactory_Impl implements AgreementSyncer_AssistedFactory {
  private final AgreementSyncer_Factory factory;

  AgreementSyncer_AssistedFactory_Impl(AgreementSyncer_Factory factory) {
    this.factory = factory;
  }

  @Override
  public AgreementSyncer create(Context appContext, WorkerParameters params) {
    return factory.get(appContext, params);
  }

  public static Provider<AgreementSyncer_AssistedFactory> create(
      AgreementSyncer_Factory factory) {
    return InstanceFactory.create(new AgreementSyncer_AssistedFactory_Impl(factory));
  }

  // Does the same as create, but returns Dagger's own Provider type instead of the javax one.
  public static dagger.internal.Provider<AgreementSyncer_AssistedFactory> createFactoryProvider(
      AgreementSyncer_Factory factory) {
    return InstanceFactory.create(new AgreementSyncer_AssistedFactory_Impl(factory));
  }
}
