/*
 * Builds TrackingOverviewModelImpl from seven dependencies: get pulls one value from each
 * provider, in constructor order, and hands them to newInstance, which calls the constructor.
 * create wraps the providers in a factory, and newInstance can be used alone when the values are
 * already at hand. The factory keeps no instance of its own, so every get builds a new model.
 */
package com.zendeno.tracking.overview.mvp;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.splash.SplashScreenStateHolder;
import com.zendeno.tracking.common.TrackingListBottomTabClickHolder;
import com.zendeno.tracking.common.repository.TrackingCommonRepository;
import com.zendeno.tracking.common.repository.TrackingListStateHolder;
import com.zendeno.tracking.common.repository.TrackingTabStateHolder;
import com.zendeno.tracking.repository.TrackingUserDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The fragment scope is only recorded here; since get never caches, one model per fragment depends
 * on how the component uses this factory.
 */
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class TrackingOverviewModelImpl_Factory implements Factory<TrackingOverviewModelImpl> {
  /**
   * Providers are held rather than values, so no dependency is resolved until get runs, not when
   * the factory is built.
   */
  private final Provider<TrackingListStateHolder> listStateHolderProvider;

  private final Provider<TrackingTabStateHolder> tabStateHolderProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<SplashScreenStateHolder> splashScreenStateHolderProvider;

  private final Provider<TrackingUserDataRepository> userDataRepositoryProvider;

  private final Provider<TrackingCommonRepository> commonRepositoryProvider;

  private final Provider<TrackingListBottomTabClickHolder> bottomTabClickHolderProvider;

  public TrackingOverviewModelImpl_Factory(Provider<TrackingListStateHolder> listStateHolderProvider,
      Provider<TrackingTabStateHolder> tabStateHolderProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SplashScreenStateHolder> splashScreenStateHolderProvider,
      Provider<TrackingUserDataRepository> userDataRepositoryProvider,
      Provider<TrackingCommonRepository> commonRepositoryProvider,
      Provider<TrackingListBottomTabClickHolder> bottomTabClickHolderProvider) {
    this.listStateHolderProvider = listStateHolderProvider;
    this.tabStateHolderProvider = tabStateHolderProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.splashScreenStateHolderProvider = splashScreenStateHolderProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.bottomTabClickHolderProvider = bottomTabClickHolderProvider;
  }

  @Override
  public TrackingOverviewModelImpl get() {
    // Providers are read left to right; one that throws stops the build before the constructor
    // runs and before later providers are asked.
    return newInstance(listStateHolderProvider.get(), tabStateHolderProvider.get(), preferencesRepositoryProvider.get(), splashScreenStateHolderProvider.get(), userDataRepositoryProvider.get(), commonRepositoryProvider.get(), bottomTabClickHolderProvider.get());
  }

  public static TrackingOverviewModelImpl_Factory create(
      Provider<TrackingListStateHolder> listStateHolderProvider,
      Provider<TrackingTabStateHolder> tabStateHolderProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SplashScreenStateHolder> splashScreenStateHolderProvider,
      Provider<TrackingUserDataRepository> userDataRepositoryProvider,
      Provider<TrackingCommonRepository> commonRepositoryProvider,
      Provider<TrackingListBottomTabClickHolder> bottomTabClickHolderProvider) {
    return new TrackingOverviewModelImpl_Factory(listStateHolderProvider, tabStateHolderProvider, preferencesRepositoryProvider, splashScreenStateHolderProvider, userDataRepositoryProvider, commonRepositoryProvider, bottomTabClickHolderProvider);
  }

  public static TrackingOverviewModelImpl newInstance(TrackingListStateHolder listStateHolder,
      TrackingTabStateHolder tabStateHolder, PreferencesRepository preferencesRepository,
      SplashScreenStateHolder splashScreenStateHolder,
      TrackingUserDataRepository userDataRepository, TrackingCommonRepository commonRepository,
      TrackingListBottomTabClickHolder bottomTabClickHolder) {
    // Arguments are passed by position and must match the TrackingOverviewModelImpl constructor
    // order: list state, tab state, preferences, splash state, user data, common repository,
    // bottom tab click holder.
    return new TrackingOverviewModelImpl(listStateHolder, tabStateHolder, preferencesRepository, splashScreenStateHolder, userDataRepository, commonRepository, bottomTabClickHolder);
  }
}
