/*
 * Builds AvailabilityViewModel from seven dependencies, each behind its own provider. The
 * constructor and create only store the providers. get resolves all seven and passes them to
 * newInstance, the one place that calls the view model's constructor. Because each provider is
 * read on every get, a new view model receives whatever instance each provider returns at that
 * moment.
 */
package com.zendeno.tracking.parcelboxsendreturn.map;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository;
import com.zendeno.map.repository.MapRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.tracking.parcelboxsendreturn.detail.BookingTalsaVikStateHolder;
import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository;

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
    "KotlinInternalInJava",
})
public final class AvailabilityViewModel_Factory implements Factory<AvailabilityViewModel> {
  // The SavedStateHandle comes from the ViewModelComponent, so each view model gets its own.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<JalleVanConfigRepository> configRepositoryProvider;

  private final Provider<JalleVanReturnRepository> returnRepositoryProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  // AvailabilityStateHolder is Singleton-scoped according to its factory, so this view model and
  // DropOffViewModel can receive the same holder and see each other's state.
  private final Provider<AvailabilityStateHolder> stateHolderProvider;

  // Despite its field name, this supplies a BookingTalsaVikStateHolder; the value is the last
  // constructor argument.
  private final Provider<BookingTalsaVikStateHolder> accessibilityStateHolderProvider;

  public AvailabilityViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<JalleVanConfigRepository> configRepositoryProvider,
      Provider<JalleVanReturnRepository> returnRepositoryProvider,
      Provider<MapRepository> mapRepositoryProvider,
      Provider<AvailabilityStateHolder> stateHolderProvider,
      Provider<BookingTalsaVikStateHolder> accessibilityStateHolderProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.preferencesProvider = preferencesProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.returnRepositoryProvider = returnRepositoryProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.accessibilityStateHolderProvider = accessibilityStateHolderProvider;
  }

  @Override
  public AvailabilityViewModel get() {
    // The arguments are positional, so their order here must match newInstance's parameter list
    // exactly; adding a dependency means changing the fields, both constructors, create and this
    // call together.
    return newInstance(savedStateHandleProvider.get(), preferencesProvider.get(), configRepositoryProvider.get(), returnRepositoryProvider.get(), mapRepositoryProvider.get(), stateHolderProvider.get(), accessibilityStateHolderProvider.get());
  }

  public static AvailabilityViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<JalleVanConfigRepository> configRepositoryProvider,
      Provider<JalleVanReturnRepository> returnRepositoryProvider,
      Provider<MapRepository> mapRepositoryProvider,
      Provider<AvailabilityStateHolder> stateHolderProvider,
      Provider<BookingTalsaVikStateHolder> accessibilityStateHolderProvider) {
    return new AvailabilityViewModel_Factory(savedStateHandleProvider, preferencesProvider, configRepositoryProvider, returnRepositoryProvider, mapRepositoryProvider, stateHolderProvider, accessibilityStateHolderProvider);
  }

  public static AvailabilityViewModel newInstance(SavedStateHandle savedStateHandle,
      CommonPreferences preferences, JalleVanConfigRepository configRepository,
      JalleVanReturnRepository returnRepository, MapRepository mapRepository,
      AvailabilityStateHolder stateHolder,
      BookingTalsaVikStateHolder accessibilityStateHolder) {
    // Lets callers that already hold the instances build the view model without providers.
    return new AvailabilityViewModel(savedStateHandle, preferences, configRepository, returnRepository, mapRepository, stateHolder, accessibilityStateHolder);
  }
}
