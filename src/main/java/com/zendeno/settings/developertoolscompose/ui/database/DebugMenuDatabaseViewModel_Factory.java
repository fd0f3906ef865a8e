/*
 * Builds DebugMenuDatabaseViewModel instances for Dagger by keeping one Provider for each
 * constructor dependency and resolving them when an instance is asked for. The factory is made
 * through the constructor or the static create, which take the same six providers in the same
 * order. get() pulls a value from every provider and passes them to newInstance, which calls the
 * view model constructor directly. Because every route funnels into that one constructor call, the
 * parameter order in create, the constructor, get and newInstance must all match the view model's
 * constructor.
 */
package com.zendeno.settings.developertoolscompose.ui.database;

import com.zendeno.mailboxesdb.MailboxesDatabase;
import com.zendeno.servicepointdb.ServicePointsDatabase;
import com.zendeno.syncer.RefreshRepository;
import com.zendeno.tracking.repository.TrackingRepository;
import com.zendeno.tracking.repository.TrackingUserDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
public final class DebugMenuDatabaseViewModel_Factory implements Factory<DebugMenuDatabaseViewModel> {
  /**
   * Providers are stored instead of their values, so no dependency is resolved until get() builds
   * a view model.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<RefreshRepository> refreshRepositoryProvider;

  private final Provider<ServicePointsDatabase> servicePointsDatabaseProvider;

  private final Provider<MailboxesDatabase> mailboxesDatabaseProvider;

  private final Provider<TrackingRepository> trackingRepositoryProvider;

  private final Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider;

  public DebugMenuDatabaseViewModel_Factory(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<RefreshRepository> refreshRepositoryProvider,
      Provider<ServicePointsDatabase> servicePointsDatabaseProvider,
      Provider<MailboxesDatabase> mailboxesDatabaseProvider,
      Provider<TrackingRepository> trackingRepositoryProvider,
      Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.refreshRepositoryProvider = refreshRepositoryProvider;
    this.servicePointsDatabaseProvider = servicePointsDatabaseProvider;
    this.mailboxesDatabaseProvider = mailboxesDatabaseProvider;
    this.trackingRepositoryProvider = trackingRepositoryProvider;
    this.trackingUserDataRepositoryProvider = trackingUserDataRepositoryProvider;
  }

  @Override
  public DebugMenuDatabaseViewModel get() {
    // Each call asks every provider again and caches nothing here, so whether two view models
    // share a dependency depends only on how that provider is scoped.
    return newInstance(coroutineScopeProvider.get(), refreshRepositoryProvider.get(), servicePointsDatabaseProvider.get(), mailboxesDatabaseProvider.get(), trackingRepositoryProvider.get(), trackingUserDataRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor with the identical parameter list; callers use it in
   * place of new.
   */
  public static DebugMenuDatabaseViewModel_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<RefreshRepository> refreshRepositoryProvider,
      Provider<ServicePointsDatabase> servicePointsDatabaseProvider,
      Provider<MailboxesDatabase> mailboxesDatabaseProvider,
      Provider<TrackingRepository> trackingRepositoryProvider,
      Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider) {
    return new DebugMenuDatabaseViewModel_Factory(coroutineScopeProvider, refreshRepositoryProvider, servicePointsDatabaseProvider, mailboxesDatabaseProvider, trackingRepositoryProvider, trackingUserDataRepositoryProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the view model without any
   * providers; get() also goes through here, so construction happens in one place.
   */
  public static DebugMenuDatabaseViewModel newInstance(CoroutineScope coroutineScope,
      RefreshRepository refreshRepository, ServicePointsDatabase servicePointsDatabase,
      MailboxesDatabase mailboxesDatabase, TrackingRepository trackingRepository,
      TrackingUserDataRepository trackingUserDataRepository) {
    return new DebugMenuDatabaseViewModel(coroutineScope, refreshRepository, servicePointsDatabase, mailboxesDatabase, trackingRepository, trackingUserDataRepository);
  }
}
