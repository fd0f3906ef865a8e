/*
 * Builds FlexMapConfirmationViewModel instances for Dagger. The constructor only stores two
 * providers, and get() pulls a state holder and a location repository from them on each call. It
 * then hands both to newInstance, which calls the view model's constructor directly. create() is
 * the static way to wire the factory, and newInstance can also be called alone when both
 * dependencies are already in hand.
 */
package com.zendeno.flex.mapconfirmation;

import com.zendeno.flex.apidata.FlexStateHolder;
import com.zendeno.location.LocationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FlexMapConfirmationViewModel_Factory implements Factory<FlexMapConfirmationViewModel> {
  private final Provider<FlexStateHolder> stateHolderProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public FlexMapConfirmationViewModel_Factory(Provider<FlexStateHolder> stateHolderProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public FlexMapConfirmationViewModel get() {
    // The providers are resolved here, not in the constructor, so nothing is looked up until a
    // view model is requested. Whether each call gets the same FlexStateHolder is up to that
    // provider's own scoping.
    return newInstance(stateHolderProvider.get(), locationRepositoryProvider.get());
  }

  public static FlexMapConfirmationViewModel_Factory create(
      Provider<FlexStateHolder> stateHolderProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new FlexMapConfirmationViewModel_Factory(stateHolderProvider, locationRepositoryProvider);
  }

  public static FlexMapConfirmationViewModel newInstance(FlexStateHolder stateHolder,
      LocationRepository locationRepository) {
    return new FlexMapConfirmationViewModel(stateHolder, locationRepository);
  }
}
