/*
 * Builds CancelReservationViewModel instances for Dagger from four providers: a saved-state
 * handle, a return repository, a credentials repository and a location repository. The constructor
 * only stores the providers, and nothing is resolved until get() runs. get() pulls one value from
 * each provider and passes them to newInstance. create() is a static wrapper over the constructor,
 * and newInstance can be called directly when the dependencies are already at hand.
 */
package com.zendeno.tracking.parcelboxsendreturn.sydatix;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.location.LocationRepository;
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository;
import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CancelReservationViewModel_Factory implements Factory<CancelReservationViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<JalleVanReturnRepository> jalleVanReturnRepositoryProvider;

  private final Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public CancelReservationViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<JalleVanReturnRepository> jalleVanReturnRepositoryProvider,
      Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.jalleVanReturnRepositoryProvider = jalleVanReturnRepositoryProvider;
    this.sydatixCredentialsRepositoryProvider = sydatixCredentialsRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public CancelReservationViewModel get() {
    // Every call asks each provider again, so whether two view models share a repository depends
    // on how those providers are scoped, not on this factory.
    return newInstance(savedStateHandleProvider.get(), jalleVanReturnRepositoryProvider.get(), sydatixCredentialsRepositoryProvider.get(), locationRepositoryProvider.get());
  }

  public static CancelReservationViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<JalleVanReturnRepository> jalleVanReturnRepositoryProvider,
      Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new CancelReservationViewModel_Factory(savedStateHandleProvider, jalleVanReturnRepositoryProvider, sydatixCredentialsRepositoryProvider, locationRepositoryProvider);
  }

  /**
   * The argument order must match the view model's constructor: saved state, then return
   * repository, credentials repository and location repository.
   */
  public static CancelReservationViewModel newInstance(SavedStateHandle savedStateHandle,
      JalleVanReturnRepository jalleVanReturnRepository,
      SydatixCredentialsRepository sydatixCredentialsRepository,
      LocationRepository locationRepository) {
    return new CancelReservationViewModel(savedStateHandle, jalleVanReturnRepository, sydatixCredentialsRepository, locationRepository);
  }
}
