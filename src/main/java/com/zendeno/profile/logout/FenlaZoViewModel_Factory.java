/*
 * Creates the logout view model from four dependencies: push notifications, refresh, IAM and a
 * database manager. get resolves each provider once in constructor order and hands the values to
 * newInstance, which calls the FenlaZoViewModel constructor. create and the public constructor
 * both just store the providers.
 */
package com.zendeno.profile.logout;

import com.zendeno.iam.IamRepository;
import com.zendeno.push.PushNotificationsRepository;
import com.zendeno.sybetra.persistence.SybeTraDbManager;
import com.zendeno.syncer.RefreshRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory for FenlaZoViewModel with no scope; each get() builds a fresh view model, and
 * retention comes from the ViewModel store.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FenlaZoViewModel_Factory implements Factory<FenlaZoViewModel> {
  /**
   * Providers are held rather than resolved, so dependencies are fetched only when get runs.
   */
  private final Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider;

  private final Provider<RefreshRepository> refreshRepositoryProvider;

  private final Provider<IamRepository> iamRepositoryProvider;

  private final Provider<SybeTraDbManager> sybeTraDbManagerProvider;

  public FenlaZoViewModel_Factory(
      Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider,
      Provider<RefreshRepository> refreshRepositoryProvider,
      Provider<IamRepository> iamRepositoryProvider,
      Provider<SybeTraDbManager> sybeTraDbManagerProvider) {
    this.pushNotificationsRepositoryProvider = pushNotificationsRepositoryProvider;
    this.refreshRepositoryProvider = refreshRepositoryProvider;
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.sybeTraDbManagerProvider = sybeTraDbManagerProvider;
  }

  @Override
  public FenlaZoViewModel get() {
    // Resolves all four providers on every call, so each view model receives whatever instances
    // the providers return at that moment.
    return newInstance(pushNotificationsRepositoryProvider.get(), refreshRepositoryProvider.get(), iamRepositoryProvider.get(), sybeTraDbManagerProvider.get());
  }

  public static FenlaZoViewModel_Factory create(
      Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider,
      Provider<RefreshRepository> refreshRepositoryProvider,
      Provider<IamRepository> iamRepositoryProvider,
      Provider<SybeTraDbManager> sybeTraDbManagerProvider) {
    return new FenlaZoViewModel_Factory(pushNotificationsRepositoryProvider, refreshRepositoryProvider, iamRepositoryProvider, sybeTraDbManagerProvider);
  }

  /**
   * Constructs the view model directly from resolved values. get routes through here, so both
   * paths use the same constructor call.
   */
  public static FenlaZoViewModel newInstance(
      PushNotificationsRepository pushNotificationsRepository,
      RefreshRepository refreshRepository, IamRepository iamRepository,
      SybeTraDbManager sybeTraDbManager) {
    return new FenlaZoViewModel(pushNotificationsRepository, refreshRepository, iamRepository, sybeTraDbManager);
  }
}
