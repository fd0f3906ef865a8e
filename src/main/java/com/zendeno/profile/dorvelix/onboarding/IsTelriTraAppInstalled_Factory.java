/*
 * Supplies IsTelriTraAppInstalled for injection by passing the Application from its provider to
 * the constructor. create and the public constructor build the same factory, and newInstance
 * builds the object directly when the caller already holds the Application.
 */
package com.zendeno.profile.dorvelix.onboarding;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Creates IsTelriTraAppInstalled from the Application; the provider is read anew on every get, so
 * each call yields a new instance.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IsTelriTraAppInstalled_Factory implements Factory<IsTelriTraAppInstalled> {
  /**
   * Kept as a provider so the Application is looked up only when get runs, not when the factory is
   * built.
   */
  private final Provider<Application> applicationProvider;

  public IsTelriTraAppInstalled_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public IsTelriTraAppInstalled get() {
    return newInstance(applicationProvider.get());
  }

  public static IsTelriTraAppInstalled_Factory create(Provider<Application> applicationProvider) {
    return new IsTelriTraAppInstalled_Factory(applicationProvider);
  }

  public static IsTelriTraAppInstalled newInstance(Application application) {
    return new IsTelriTraAppInstalled(application);
  }
}
