/*
 * Assembles FlexSelectFreeInstructionViewModel from nine dependencies: the application Context,
 * the flex state holder, the flex, location, shipment-info, date-format, feature-toggle and
 * encrypted-preferences repositories, and the common preferences. Each is held as a Provider, set
 * through the constructor or create(). get() resolves all nine and passes them to newInstance(),
 * which forwards them unchanged to the view-model constructor. No scope is declared, so each get()
 * produces a new view model, while the dependencies it receives may be shared if their own
 * bindings are scoped.
 */
package com.zendeno.flex.confirmation.selection;

import android.content.Context;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.common.utils.DateFormatRepository;
import com.zendeno.flex.apidata.FlexStateHolder;
import com.zendeno.flex.data.FlexShipmentInfoRepository;
import com.zendeno.flex.repositories.FlexRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.location.LocationRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FlexSelectFreeInstructionViewModel_Factory implements Factory<FlexSelectFreeInstructionViewModel> {
  /**
   * The metadata above qualifies this as the application Context, so the view model receives the
   * process-wide Context from the graph.
   */
  private final Provider<Context> contextProvider;

  /**
   * The same FlexStateHolder type is injected into ChooseServicePointViewModel; because its
   * binding is activity-retained scoped, both view models under one retained component would
   * receive the same instance.
   */
  private final Provider<FlexStateHolder> stateHolderProvider;

  private final Provider<FlexRepository> flexRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<FlexShipmentInfoRepository> shipmentInfoRepositoryProvider;

  private final Provider<DateFormatRepository> dateFormatRepositoryProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  /**
   * Kept separate from preferencesProvider: CommonPreferences and EncryptedPreferencesRepository
   * are distinct types, each resolved from its own binding.
   */
  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  public FlexSelectFreeInstructionViewModel_Factory(Provider<Context> contextProvider,
      Provider<FlexStateHolder> stateHolderProvider,
      Provider<FlexRepository> flexRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<FlexShipmentInfoRepository> shipmentInfoRepositoryProvider,
      Provider<DateFormatRepository> dateFormatRepositoryProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.flexRepositoryProvider = flexRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.shipmentInfoRepositoryProvider = shipmentInfoRepositoryProvider;
    this.dateFormatRepositoryProvider = dateFormatRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
  }

  @Override
  public FlexSelectFreeInstructionViewModel get() {
    // All nine Providers are queried in parameter order on every call; if any of them throws, no
    // view model is created and the exception reaches the caller.
    return newInstance(contextProvider.get(), stateHolderProvider.get(), flexRepositoryProvider.get(), locationRepositoryProvider.get(), shipmentInfoRepositoryProvider.get(), dateFormatRepositoryProvider.get(), preferencesProvider.get(), featureToggleRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get());
  }

  public static FlexSelectFreeInstructionViewModel_Factory create(
      Provider<Context> contextProvider, Provider<FlexStateHolder> stateHolderProvider,
      Provider<FlexRepository> flexRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<FlexShipmentInfoRepository> shipmentInfoRepositoryProvider,
      Provider<DateFormatRepository> dateFormatRepositoryProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider) {
    return new FlexSelectFreeInstructionViewModel_Factory(contextProvider, stateHolderProvider, flexRepositoryProvider, locationRepositoryProvider, shipmentInfoRepositoryProvider, dateFormatRepositoryProvider, preferencesProvider, featureToggleRepositoryProvider, encryptedPreferencesRepositoryProvider);
  }

  /**
   * Can also be called directly with already-resolved dependencies. It adds no checks, so null
   * arguments pass straight to the view-model constructor.
   */
  public static FlexSelectFreeInstructionViewModel newInstance(Context context,
      FlexStateHolder stateHolder, FlexRepository flexRepository,
      LocationRepository locationRepository, FlexShipmentInfoRepository shipmentInfoRepository,
      DateFormatRepository dateFormatRepository, CommonPreferences preferences,
      FeatureToggleRepository featureToggleRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository) {
    return new FlexSelectFreeInstructionViewModel(context, stateHolder, flexRepository, locationRepository, shipmentInfoRepository, dateFormatRepository, preferences, featureToggleRepository, encryptedPreferencesRepository);
  }
}
