/*
 * Builds DropOffViewModel from ten dependencies, each behind its own provider. The constructor and
 * create only store the providers. get resolves all ten and passes them to newInstance, the one
 * place that calls the view model's constructor. Because each provider is read on every get, each
 * new view model gets whatever instances the providers return at that moment, and Singleton-scoped
 * ones such as AvailabilityStateHolder can be shared with other view models.
 */
package com.zendeno.tracking.parcelboxsendreturn.map;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository;
import com.zendeno.map.repository.MapRepository;
import com.zendeno.map.repository.MapStateHolder;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.tracking.common.repository.TrackingCommonRepository;
import com.zendeno.tracking.parcelboxsendreturn.ServicePointStateHolder;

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
public final class DropOffViewModel_Factory implements Factory<DropOffViewModel> {
  // Map state comes from MapStateHolder, a different type from MapRepository below; both go to the
  // view model as separate arguments.
  private final Provider<MapStateHolder> mapStateHolderProvider;

  // Three preference sources are kept apart: this encrypted repository, CommonPreferences and
  // PreferencesRepository, in constructor positions 2, 8 and 10.
  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<TrackingCommonRepository> trackingCommonRepositoryProvider;

  private final Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  // The SavedStateHandle comes from the ViewModelComponent, so each DropOffViewModel gets its own
  // handle.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ServicePointStateHolder> servicePointStateHolderProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  // This is the same AvailabilityStateHolder type that AvailabilityViewModel takes; since its
  // factory records Singleton scope, both view models can see one holder's state.
  private final Provider<AvailabilityStateHolder> availabilityStateHolderProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public DropOffViewModel_Factory(Provider<MapStateHolder> mapStateHolderProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
      Provider<MapRepository> mapRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ServicePointStateHolder> servicePointStateHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<AvailabilityStateHolder> availabilityStateHolderProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.mapStateHolderProvider = mapStateHolderProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.trackingCommonRepositoryProvider = trackingCommonRepositoryProvider;
    this.jalleVanConfigRepositoryProvider = jalleVanConfigRepositoryProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.servicePointStateHolderProvider = servicePointStateHolderProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.availabilityStateHolderProvider = availabilityStateHolderProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public DropOffViewModel get() {
    // The arguments are positional, so their order must match newInstance's parameter list; for
    // example, position 2 is the encrypted repository and position 10 is the plain
    // PreferencesRepository. Adding a dependency means changing the fields, both constructors,
    // create and this call together.
    return newInstance(mapStateHolderProvider.get(), encryptedPreferencesRepositoryProvider.get(), trackingCommonRepositoryProvider.get(), jalleVanConfigRepositoryProvider.get(), mapRepositoryProvider.get(), savedStateHandleProvider.get(), servicePointStateHolderProvider.get(), commonPreferencesProvider.get(), availabilityStateHolderProvider.get(), preferencesRepositoryProvider.get());
  }

  public static DropOffViewModel_Factory create(Provider<MapStateHolder> mapStateHolderProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
      Provider<MapRepository> mapRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ServicePointStateHolder> servicePointStateHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<AvailabilityStateHolder> availabilityStateHolderProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    // Does the same as the public constructor; the static method gives callers a uniform way in.
    return new DropOffViewModel_Factory(mapStateHolderProvider, encryptedPreferencesRepositoryProvider, trackingCommonRepositoryProvider, jalleVanConfigRepositoryProvider, mapRepositoryProvider, savedStateHandleProvider, servicePointStateHolderProvider, commonPreferencesProvider, availabilityStateHolderProvider, preferencesRepositoryProvider);
  }

  public static DropOffViewModel newInstance(MapStateHolder mapStateHolder,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      TrackingCommonRepository trackingCommonRepository,
      JalleVanConfigRepository jalleVanConfigRepository, MapRepository mapRepository,
      SavedStateHandle savedStateHandle, ServicePointStateHolder servicePointStateHolder,
      CommonPreferences commonPreferences, AvailabilityStateHolder availabilityStateHolder,
      PreferencesRepository preferencesRepository) {
    // Lets callers that already hold all ten instances build the view model without providers.
    return new DropOffViewModel(mapStateHolder, encryptedPreferencesRepository, trackingCommonRepository, jalleVanConfigRepository, mapRepository, savedStateHandle, servicePointStateHolder, commonPreferences, availabilityStateHolder, preferencesRepository);
  }
}
