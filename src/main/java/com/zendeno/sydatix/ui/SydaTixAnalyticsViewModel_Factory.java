/*
 * Builds a SydaTixAnalyticsViewModel from six providers, one for each constructor parameter. A
 * factory made with the constructor or with create only holds the providers. get takes one value
 * from each and passes them to newInstance, which calls the view model's constructor. newInstance
 * can also be called directly when all six arguments are already available.
 */
package com.zendeno.sydatix.ui;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.location.LocationRepository;
import com.zendeno.persistence.TrackingDatabase;
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository;
import com.zendeno.sydatix.manager.SydatixManager;
import com.zendeno.tracking.common.repository.TrackingCommonRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds SydaTixAnalyticsViewModel from six providers. Nothing is resolved until get() is called.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SydaTixAnalyticsViewModel_Factory implements Factory<SydaTixAnalyticsViewModel> {
  /**
   * Each provider field feeds one constructor parameter; get reads them in the order they are
   * declared here.
   */
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<SydatixManager> managerProvider;

  private final Provider<SydatixCredentialsRepository> credentialsRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<TrackingCommonRepository> trackingCommonRepositoryProvider;

  private final Provider<TrackingDatabase> trackingDatabaseProvider;

  /**
   * Calls no provider; a null provider shows up only later, as a NullPointerException inside get.
   */
  public SydaTixAnalyticsViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<SydatixManager> managerProvider,
      Provider<SydatixCredentialsRepository> credentialsRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider) {
    this.handleProvider = handleProvider;
    this.managerProvider = managerProvider;
    this.credentialsRepositoryProvider = credentialsRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.trackingCommonRepositoryProvider = trackingCommonRepositoryProvider;
    this.trackingDatabaseProvider = trackingDatabaseProvider;
  }

  /**
   * Each provider is called exactly once per view model, six calls in all; if one throws, the
   * later ones are not called and no view model is built.
   */
  @Override
  public SydaTixAnalyticsViewModel get() {
    // Arguments are pulled in constructor order. If the SydaTixAnalyticsViewModel constructor is
    // reordered, the order here and in newInstance must change too.
    return newInstance(handleProvider.get(), managerProvider.get(), credentialsRepositoryProvider.get(), locationRepositoryProvider.get(), trackingCommonRepositoryProvider.get(), trackingDatabaseProvider.get());
  }

  /**
   * Static counterpart of the constructor; every call returns a new factory, unlike the key
   * factory that shares a single instance.
   */
  public static SydaTixAnalyticsViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<SydatixManager> managerProvider,
      Provider<SydatixCredentialsRepository> credentialsRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider) {
    return new SydaTixAnalyticsViewModel_Factory(handleProvider, managerProvider, credentialsRepositoryProvider, locationRepositoryProvider, trackingCommonRepositoryProvider, trackingDatabaseProvider);
  }

  /**
   * Bypasses the providers entirely and passes its arguments to the constructor in the same order.
   */
  public static SydaTixAnalyticsViewModel newInstance(SavedStateHandle handle,
      SydatixManager manager, SydatixCredentialsRepository credentialsRepository,
      LocationRepository locationRepository, TrackingCommonRepository trackingCommonRepository,
      TrackingDatabase trackingDatabase) {
    return new SydaTixAnalyticsViewModel(handle, manager, credentialsRepository, locationRepository, trackingCommonRepository, trackingDatabase);
  }
}
