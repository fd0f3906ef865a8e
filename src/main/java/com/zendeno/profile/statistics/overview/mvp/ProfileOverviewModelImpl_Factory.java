/*
 * Builds ProfileOverviewModelImpl objects for Dagger from six dependency providers. The
 * constructor or create stores the providers without resolving them. Each get call then asks every
 * provider for an instance, in declaration order, and passes the results to newInstance, which
 * calls the model's constructor. newInstance can also be called directly with ready-made
 * dependencies, bypassing the providers.
 */
package com.zendeno.profile.statistics.overview.mvp;

import com.zendeno.common.apptheme.AppThemeRepository;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.views.BottomTabVisibilityStateHolder;
import com.zendeno.jsoncache.remoteconfig.DeliveryToCache;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.statistics.repository.ProfileStatisticsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The fragment scope is only recorded as metadata; nothing in this class caches the model, so
 * every get call builds a new one.
 */
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileOverviewModelImpl_Factory implements Factory<ProfileOverviewModelImpl> {
  // Providers are held instead of resolved values, so each dependency is fetched only when get
  // runs, not when the factory is built.
  private final Provider<ProfileStatisticsRepository> statisticsRepositoryProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<DeliveryToCache> deliveryToCacheProvider;

  private final Provider<BottomTabVisibilityStateHolder> bottomTabVisibilityStateHolderProvider;

  private final Provider<AppThemeRepository> appThemeRepositoryProvider;

  public ProfileOverviewModelImpl_Factory(
      Provider<ProfileStatisticsRepository> statisticsRepositoryProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<DeliveryToCache> deliveryToCacheProvider,
      Provider<BottomTabVisibilityStateHolder> bottomTabVisibilityStateHolderProvider,
      Provider<AppThemeRepository> appThemeRepositoryProvider) {
    this.statisticsRepositoryProvider = statisticsRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.deliveryToCacheProvider = deliveryToCacheProvider;
    this.bottomTabVisibilityStateHolderProvider = bottomTabVisibilityStateHolderProvider;
    this.appThemeRepositoryProvider = appThemeRepositoryProvider;
  }

  // Arguments are evaluated left to right, so the statistics repository is requested first and the
  // app theme repository last; if any provider throws, no model is created.
  @Override
  public ProfileOverviewModelImpl get() {
    return newInstance(statisticsRepositoryProvider.get(), preferencesProvider.get(), preferencesRepositoryProvider.get(), deliveryToCacheProvider.get(), bottomTabVisibilityStateHolderProvider.get(), appThemeRepositoryProvider.get());
  }

  // Static alternative to the constructor that returns a fresh factory holding the same six
  // providers, with no null checks.
  public static ProfileOverviewModelImpl_Factory create(
      Provider<ProfileStatisticsRepository> statisticsRepositoryProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<DeliveryToCache> deliveryToCacheProvider,
      Provider<BottomTabVisibilityStateHolder> bottomTabVisibilityStateHolderProvider,
      Provider<AppThemeRepository> appThemeRepositoryProvider) {
    return new ProfileOverviewModelImpl_Factory(statisticsRepositoryProvider, preferencesProvider, preferencesRepositoryProvider, deliveryToCacheProvider, bottomTabVisibilityStateHolderProvider, appThemeRepositoryProvider);
  }

  // Parameter order must match the ProfileOverviewModelImpl constructor, since the values are
  // passed through by position.
  public static ProfileOverviewModelImpl newInstance(ProfileStatisticsRepository statisticsRepository,
      CommonPreferences preferences, PreferencesRepository preferencesRepository,
      DeliveryToCache deliveryToCache,
      BottomTabVisibilityStateHolder bottomTabVisibilityStateHolder,
      AppThemeRepository appThemeRepository) {
    return new ProfileOverviewModelImpl(statisticsRepository, preferences, preferencesRepository, deliveryToCache, bottomTabVisibilityStateHolder, appThemeRepository);
  }
}
