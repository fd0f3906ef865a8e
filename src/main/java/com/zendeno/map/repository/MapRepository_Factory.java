/*
 * Builds a MapRepository for Dagger by taking one value from each of five providers and passing
 * them to the MapRepository constructor in a fixed order. The instance method get resolves every
 * provider on each call. The static create only wraps a set of providers, and the static
 * newInstance builds directly from values the caller already holds. The singleton scope is
 * recorded as metadata only: this class keeps no instance, so every get produces a new
 * MapRepository. The qualifier metadata records that the Context dependency carries the
 * application-context qualifier.
 */
package com.zendeno.map.repository;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.location.DepotDbManager;
import com.zendeno.location.ServicePointDbManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class MapRepository_Factory implements Factory<MapRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DepotDbManager> depotDbManagerProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<ServicePointDbManager> servicePointDbManagerProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * Only stores the providers; nothing is resolved until get runs, so a missing dependency
   * surfaces at the first get rather than here.
   */
  public MapRepository_Factory(Provider<Context> contextProvider,
      Provider<DepotDbManager> depotDbManagerProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<ServicePointDbManager> servicePointDbManagerProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.depotDbManagerProvider = depotDbManagerProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.servicePointDbManagerProvider = servicePointDbManagerProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public MapRepository get() {
    // Each call asks every provider again, and Java evaluates these arguments left to right,
    // starting with the context. If any provider throws, no repository is built.
    return newInstance(contextProvider.get(), depotDbManagerProvider.get(), featureToggleRepositoryProvider.get(), servicePointDbManagerProvider.get(), preferencesRepositoryProvider.get());
  }

  public static MapRepository_Factory create(Provider<Context> contextProvider,
      Provider<DepotDbManager> depotDbManagerProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<ServicePointDbManager> servicePointDbManagerProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    // Equivalent to calling the constructor, and kept static so wiring code can build the factory
    // without an instance.
    return new MapRepository_Factory(contextProvider, depotDbManagerProvider, featureToggleRepositoryProvider, servicePointDbManagerProvider, preferencesRepositoryProvider);
  }

  public static MapRepository newInstance(Context context, DepotDbManager depotDbManager,
      FeatureToggleRepository featureToggleRepository,
      ServicePointDbManager servicePointDbManager,
      PreferencesRepository preferencesRepository) {
    // The argument order must match the MapRepository constructor exactly, because all five
    // parameters are positional.
    return new MapRepository(context, depotDbManager, featureToggleRepository, servicePointDbManager, preferencesRepository);
  }
}
