package com.zendeno.tracking.parcelboxsendreturn.reservation;

import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.tracking.list.repository.TrackingListDbManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

/**
 * Dagger factory for IsBarcodeValidForReservationUseCase (written in the shape of the checked-in
 * factories, since no annotation processing runs in this build).
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class IsBarcodeValidForReservationUseCase_Factory implements Factory<IsBarcodeValidForReservationUseCase> {
  private final Provider<TrackingListDbManager> trackingListDbManagerProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider;

  public IsBarcodeValidForReservationUseCase_Factory(
      Provider<TrackingListDbManager> trackingListDbManagerProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider) {
    this.trackingListDbManagerProvider = trackingListDbManagerProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.jalleVanConfigRepositoryProvider = jalleVanConfigRepositoryProvider;
  }

  @Override
  public IsBarcodeValidForReservationUseCase get() {
    return newInstance(trackingListDbManagerProvider.get(), commonPreferencesProvider.get(), jalleVanConfigRepositoryProvider.get());
  }

  public static IsBarcodeValidForReservationUseCase_Factory create(
      Provider<TrackingListDbManager> trackingListDbManagerProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider) {
    return new IsBarcodeValidForReservationUseCase_Factory(trackingListDbManagerProvider, commonPreferencesProvider, jalleVanConfigRepositoryProvider);
  }

  public static IsBarcodeValidForReservationUseCase newInstance(
      TrackingListDbManager trackingListDbManager, CommonPreferences commonPreferences,
      JalleVanConfigRepository jalleVanConfigRepository) {
    return new IsBarcodeValidForReservationUseCase(trackingListDbManager, commonPreferences, jalleVanConfigRepository);
  }
}
