/*
 * Builds MapDetailsViewModel instances by resolving fourteen dependencies from their providers and
 * passing them positionally to the view model's constructor. The static create method and the
 * constructor only store providers. get resolves all fourteen on each call, and the static
 * newInstance builds from values that are already resolved. The empty scope metadata means the
 * binding is unscoped, and this class keeps no instance, so every get creates a new view model.
 * The qualifier metadata records that the Context dependency is the application context.
 */
package com.zendeno.map.ui.details;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.jsoncache.zipcode.ZipCodeCache;
import com.zendeno.location.LocationRepository;
import com.zendeno.map.busyhours.BusyHourRemoteConfigRepository;
import com.zendeno.map.busyhours.BusyHoursStateHolder;
import com.zendeno.map.busyhours.RoundToHourUseCase;
import com.zendeno.map.findpostnordlocations.mailboxes.MailBoxRepository;
import com.zendeno.map.findpostnordlocations.mailboxes.MailBoxStateHolder;
import com.zendeno.map.repository.MapRepository;
import com.zendeno.map.repository.MapStateHolder;
import com.zendeno.net.gmapsapi.GmapsDirectionsRepository;
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository;
import com.zendeno.sydatix.common.repositories.SydatixImageRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped: nothing here reuses an earlier view model. Any retention across configuration changes
 * is handled by whatever owns the view model.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class MapDetailsViewModel_Factory implements Factory<MapDetailsViewModel> {
  /**
   * Listed first because the SavedStateHandle is the first constructor argument. The handle comes
   * from the view model's own scope and is not shared across the app.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  private final Provider<MailBoxRepository> mailBoxRepositoryProvider;

  /**
   * The map repository and map state holder providers may return shared instances, depending on
   * how their own bindings are scoped. The get method does not change that.
   */
  private final Provider<MapStateHolder> mapStateHolderProvider;

  private final Provider<GmapsDirectionsRepository> gmapsDirectionsRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<ZipCodeCache> zipCodeCacheProvider;

  private final Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider;

  private final Provider<SydatixImageRepository> sydatixImageRepositoryProvider;

  private final Provider<MailBoxStateHolder> mailBoxStateHolderProvider;

  /**
   * Per the qualifier metadata, this provider yields the application context rather than an
   * activity context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<BusyHoursStateHolder> busyHoursStateHolderProvider;

  private final Provider<BusyHourRemoteConfigRepository> busyHourRemoteConfigRepositoryProvider;

  /**
   * This is the fourteenth and last provider. Adding or removing a dependency means changing the
   * fields, the constructor, create, get and newInstance together, in the same order.
   */
  private final Provider<RoundToHourUseCase> roundToHourUseCaseProvider;

  /**
   * Only assigns fields. No provider is called, so constructing the factory cannot fail because a
   * dependency is missing.
   */
  public MapDetailsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MapRepository> mapRepositoryProvider,
      Provider<MailBoxRepository> mailBoxRepositoryProvider,
      Provider<MapStateHolder> mapStateHolderProvider,
      Provider<GmapsDirectionsRepository> gmapsDirectionsRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<ZipCodeCache> zipCodeCacheProvider,
      Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider,
      Provider<SydatixImageRepository> sydatixImageRepositoryProvider,
      Provider<MailBoxStateHolder> mailBoxStateHolderProvider, Provider<Context> contextProvider,
      Provider<BusyHoursStateHolder> busyHoursStateHolderProvider,
      Provider<BusyHourRemoteConfigRepository> busyHourRemoteConfigRepositoryProvider,
      Provider<RoundToHourUseCase> roundToHourUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
    this.mailBoxRepositoryProvider = mailBoxRepositoryProvider;
    this.mapStateHolderProvider = mapStateHolderProvider;
    this.gmapsDirectionsRepositoryProvider = gmapsDirectionsRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.zipCodeCacheProvider = zipCodeCacheProvider;
    this.sydatixCredentialsRepositoryProvider = sydatixCredentialsRepositoryProvider;
    this.sydatixImageRepositoryProvider = sydatixImageRepositoryProvider;
    this.mailBoxStateHolderProvider = mailBoxStateHolderProvider;
    this.contextProvider = contextProvider;
    this.busyHoursStateHolderProvider = busyHoursStateHolderProvider;
    this.busyHourRemoteConfigRepositoryProvider = busyHourRemoteConfigRepositoryProvider;
    this.roundToHourUseCaseProvider = roundToHourUseCaseProvider;
  }

  @Override
  public MapDetailsViewModel get() {
    // Java evaluates these arguments left to right, so the SavedStateHandle is resolved first and
    // the round-to-hour use case last. If any provider throws, the providers before it have
    // already been called, and no view model is built.
    return newInstance(savedStateHandleProvider.get(), mapRepositoryProvider.get(), mailBoxRepositoryProvider.get(), mapStateHolderProvider.get(), gmapsDirectionsRepositoryProvider.get(), locationRepositoryProvider.get(), zipCodeCacheProvider.get(), sydatixCredentialsRepositoryProvider.get(), sydatixImageRepositoryProvider.get(), mailBoxStateHolderProvider.get(), contextProvider.get(), busyHoursStateHolderProvider.get(), busyHourRemoteConfigRepositoryProvider.get(), roundToHourUseCaseProvider.get());
  }

  public static MapDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MapRepository> mapRepositoryProvider,
      Provider<MailBoxRepository> mailBoxRepositoryProvider,
      Provider<MapStateHolder> mapStateHolderProvider,
      Provider<GmapsDirectionsRepository> gmapsDirectionsRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<ZipCodeCache> zipCodeCacheProvider,
      Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider,
      Provider<SydatixImageRepository> sydatixImageRepositoryProvider,
      Provider<MailBoxStateHolder> mailBoxStateHolderProvider, Provider<Context> contextProvider,
      Provider<BusyHoursStateHolder> busyHoursStateHolderProvider,
      Provider<BusyHourRemoteConfigRepository> busyHourRemoteConfigRepositoryProvider,
      Provider<RoundToHourUseCase> roundToHourUseCaseProvider) {
    // Passes the providers through in exactly the constructor's order. Because every parameter is
    // a Provider, swapping two of the same type would compile without error.
    return new MapDetailsViewModel_Factory(savedStateHandleProvider, mapRepositoryProvider, mailBoxRepositoryProvider, mapStateHolderProvider, gmapsDirectionsRepositoryProvider, locationRepositoryProvider, zipCodeCacheProvider, sydatixCredentialsRepositoryProvider, sydatixImageRepositoryProvider, mailBoxStateHolderProvider, contextProvider, busyHoursStateHolderProvider, busyHourRemoteConfigRepositoryProvider, roundToHourUseCaseProvider);
  }

  public static MapDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      MapRepository mapRepository, MailBoxRepository mailBoxRepository,
      MapStateHolder mapStateHolder, GmapsDirectionsRepository gmapsDirectionsRepository,
      LocationRepository locationRepository, ZipCodeCache zipCodeCache,
      SydatixCredentialsRepository sydatixCredentialsRepository,
      SydatixImageRepository sydatixImageRepository, MailBoxStateHolder mailBoxStateHolder,
      Context context, BusyHoursStateHolder busyHoursStateHolder,
      BusyHourRemoteConfigRepository busyHourRemoteConfigRepository,
      RoundToHourUseCase roundToHourUseCase) {
    // The argument order must match MapDetailsViewModel's constructor. For example, the Context
    // sits eleventh, between the mailbox state holder and the busy-hours state holder.
    return new MapDetailsViewModel(savedStateHandle, mapRepository, mailBoxRepository, mapStateHolder, gmapsDirectionsRepository, locationRepository, zipCodeCache, sydatixCredentialsRepository, sydatixImageRepository, mailBoxStateHolder, context, busyHoursStateHolder, busyHourRemoteConfigRepository, roundToHourUseCase);
  }
}
