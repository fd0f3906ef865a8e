/*
 * Builds DoorCodeViewModel instances for Dagger from two providers, one for the common tracking
 * repository and one for the door-code repository. get resolves both providers on every call and
 * passes the results to newInstance, so each call yields a new view model. create wires the
 * factory from providers, and newInstance builds a view model directly from ready repositories.
 */
package com.zendeno.tracking.doorcode;

import com.zendeno.tracking.common.repository.TrackingCommonRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DoorCodeViewModel_Factory implements Factory<DoorCodeViewModel> {
  private final Provider<TrackingCommonRepository> commonRepositoryProvider;

  private final Provider<DoorCodeRepository> doorCodeRepositoryProvider;

  public DoorCodeViewModel_Factory(Provider<TrackingCommonRepository> commonRepositoryProvider,
      Provider<DoorCodeRepository> doorCodeRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.doorCodeRepositoryProvider = doorCodeRepositoryProvider;
  }

  @Override
  public DoorCodeViewModel get() {
    // Argument order must match the DoorCodeViewModel constructor: common repository first,
    // door-code repository second.
    return newInstance(commonRepositoryProvider.get(), doorCodeRepositoryProvider.get());
  }

  public static DoorCodeViewModel_Factory create(
      Provider<TrackingCommonRepository> commonRepositoryProvider,
      Provider<DoorCodeRepository> doorCodeRepositoryProvider) {
    return new DoorCodeViewModel_Factory(commonRepositoryProvider, doorCodeRepositoryProvider);
  }

  public static DoorCodeViewModel newInstance(TrackingCommonRepository commonRepository,
      DoorCodeRepository doorCodeRepository) {
    return new DoorCodeViewModel(commonRepository, doorCodeRepository);
  }
}
