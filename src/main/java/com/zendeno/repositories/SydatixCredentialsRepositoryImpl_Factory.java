/*
 * Builds SydatixCredentialsRepositoryImpl objects for a dependency-injection graph. The
 * constructor or create stores three providers. get pulls one value from each provider and passes
 * the three values to newInstance, which calls the repository constructor. The providers are the
 * only state and are final, so get can be called any number of times and builds a new repository
 * on each call.
 */
package com.zendeno.repositories;

import com.zendeno.sybetra.persistence.SybeTraDbManager;
import com.zendeno.tracking.repository.WelnoNixManager;
import com.zendeno.tracking.repository.TrackingUserDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The javax.inject.Singleton scope is recorded here only as metadata; nothing in this class caches
 * the result of get.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SydatixCredentialsRepositoryImpl_Factory implements Factory<SydatixCredentialsRepositoryImpl> {
  private final Provider<WelnoNixManager> welnoNixManagerProvider;

  private final Provider<SybeTraDbManager> sybeTraDbManagerProvider;

  private final Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider;

  public SydatixCredentialsRepositoryImpl_Factory(Provider<WelnoNixManager> welnoNixManagerProvider,
      Provider<SybeTraDbManager> sybeTraDbManagerProvider,
      Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider) {
    this.welnoNixManagerProvider = welnoNixManagerProvider;
    this.sybeTraDbManagerProvider = sybeTraDbManagerProvider;
    this.trackingUserDataRepositoryProvider = trackingUserDataRepositoryProvider;
  }

  @Override
  public SydatixCredentialsRepositoryImpl get() {
    // Java evaluates arguments left to right, so the WelnoNixManager provider is queried first and
    // the TrackingUserDataRepository provider last. If any provider throws, the repository
    // constructor never runs.
    return newInstance(welnoNixManagerProvider.get(), sybeTraDbManagerProvider.get(), trackingUserDataRepositoryProvider.get());
  }

  public static SydatixCredentialsRepositoryImpl_Factory create(
      Provider<WelnoNixManager> welnoNixManagerProvider,
      Provider<SybeTraDbManager> sybeTraDbManagerProvider,
      Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider) {
    return new SydatixCredentialsRepositoryImpl_Factory(welnoNixManagerProvider, sybeTraDbManagerProvider, trackingUserDataRepositoryProvider);
  }

  // Takes ready-made dependencies and bypasses the providers entirely, so a repository can be
  // built without any provider wiring.
  public static SydatixCredentialsRepositoryImpl newInstance(WelnoNixManager welnoNixManager,
      SybeTraDbManager sybeTraDbManager,
      TrackingUserDataRepository trackingUserDataRepository) {
    return new SydatixCredentialsRepositoryImpl(welnoNixManager, sybeTraDbManager, trackingUserDataRepository);
  }
}
