/*
 * Assembles a SelectTrackingRepository from eight collaborators: the tracking list, feature
 * toggles, JalleVanConfigRepository, app theme, encrypted and plain preferences, live tracking and
 * common preferences. The constructor and create() only store providers. No dependency is resolved
 * until get() asks each provider in turn and forwards the results, in the same order, to
 * newInstance and then to the repository constructor. The singleton scope metadata marks the
 * repository as app-wide, yet this class caches nothing, so each get() call builds a new
 * repository.
 */
package com.zendeno.tracking.selectitem;

import com.zendeno.common.apptheme.AppThemeRepository;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository;
import com.zendeno.livetracking.repositories.LiveTrackingRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.tracking.list.repository.TrackingListRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SelectTrackingRepository_Factory implements Factory<SelectTrackingRepository> {
  /**
   * Each field holds a provider rather than an instance, so a dependency is resolved only when a
   * repository is actually built.
   */
  private final Provider<TrackingListRepository> trackingListRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider;

  private final Provider<AppThemeRepository> appThemeRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<LiveTrackingRepository> liveTrackingRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  /**
   * The parameter order is the positional contract shared with create() and newInstance(). All
   * eight types are distinct, so a mismatched order fails to compile rather than silently swapping
   * values.
   */
  public SelectTrackingRepository_Factory(
      Provider<TrackingListRepository> trackingListRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
      Provider<AppThemeRepository> appThemeRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<LiveTrackingRepository> liveTrackingRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.trackingListRepositoryProvider = trackingListRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.jalleVanConfigRepositoryProvider = jalleVanConfigRepositoryProvider;
    this.appThemeRepositoryProvider = appThemeRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.liveTrackingRepositoryProvider = liveTrackingRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public SelectTrackingRepository get() {
    // Java evaluates these arguments left to right. If any provider throws, the later providers
    // are never asked and no repository is built.
    return newInstance(trackingListRepositoryProvider.get(), featureToggleRepositoryProvider.get(), jalleVanConfigRepositoryProvider.get(), appThemeRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), liveTrackingRepositoryProvider.get(), preferencesRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  /**
   * Static entry point used in place of the constructor. It adds no checks, so a null provider is
   * stored as given and fails only when get() dereferences it.
   */
  public static SelectTrackingRepository_Factory create(
      Provider<TrackingListRepository> trackingListRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
      Provider<AppThemeRepository> appThemeRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<LiveTrackingRepository> liveTrackingRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new SelectTrackingRepository_Factory(trackingListRepositoryProvider, featureToggleRepositoryProvider, jalleVanConfigRepositoryProvider, appThemeRepositoryProvider, encryptedPreferencesRepositoryProvider, liveTrackingRepositoryProvider, preferencesRepositoryProvider, commonPreferencesProvider);
  }

  /**
   * Lets a caller that already holds all eight dependencies build a repository directly, bypassing
   * the providers. The arguments reach the constructor unchanged.
   */
  public static SelectTrackingRepository newInstance(TrackingListRepository trackingListRepository,
      FeatureToggleRepository featureToggleRepository,
      JalleVanConfigRepository jalleVanConfigRepository, AppThemeRepository appThemeRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      LiveTrackingRepository liveTrackingRepository, PreferencesRepository preferencesRepository,
      CommonPreferences commonPreferences) {
    return new SelectTrackingRepository(trackingListRepository, featureToggleRepository, jalleVanConfigRepository, appThemeRepository, encryptedPreferencesRepository, liveTrackingRepository, preferencesRepository, commonPreferences);
  }
}
