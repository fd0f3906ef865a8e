/*
 * Builds InAppMessagingRepository instances for Dagger by taking one value from each of five
 * providers and passing them, in a fixed order, to the repository constructor. The component wires
 * the providers in through create and then calls get whenever a repository is needed. The
 * singleton scope named on the class is applied by the component, not here, so get itself
 * constructs a new repository on every call. newInstance is the single construction step, shared
 * by get and by callers that already hold all five dependencies.
 */
package com.zendeno.inappmessaging;

import com.zendeno.common.apptheme.AppThemeRepository;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.inappmessaging.api.InAppMessagingApiService;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InAppMessagingRepository_Factory implements Factory<InAppMessagingRepository> {
  // Providers are stored rather than their values, so none of the five dependencies is resolved
  // until get runs.
  private final Provider<InAppMessagingApiService> serviceProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<FeatureToggleRepository> featureToggleProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<AppThemeRepository> appThemeProvider;

  public InAppMessagingRepository_Factory(Provider<InAppMessagingApiService> serviceProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<FeatureToggleRepository> featureToggleProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<AppThemeRepository> appThemeProvider) {
    this.serviceProvider = serviceProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureToggleProvider = featureToggleProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.appThemeProvider = appThemeProvider;
  }

  // Each call resolves all five providers once. If any provider throws, no repository is built and
  // the exception propagates to the caller.
  @Override
  public InAppMessagingRepository get() {
    // Argument order must match the repository constructor: service first, then preferences,
    // feature toggles, preferences repository, and theme repository last.
    return newInstance(serviceProvider.get(), preferencesProvider.get(), featureToggleProvider.get(), preferencesRepositoryProvider.get(), appThemeProvider.get());
  }

  public static InAppMessagingRepository_Factory create(
      Provider<InAppMessagingApiService> serviceProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<FeatureToggleRepository> featureToggleProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<AppThemeRepository> appThemeProvider) {
    return new InAppMessagingRepository_Factory(serviceProvider, preferencesProvider, featureToggleProvider, preferencesRepositoryProvider, appThemeProvider);
  }

  // Static, so the component can construct the repository directly from already-resolved
  // dependencies without creating a factory object.
  public static InAppMessagingRepository newInstance(InAppMessagingApiService service,
      CommonPreferences preferences, FeatureToggleRepository featureToggleRepository,
      PreferencesRepository preferencesRepository, AppThemeRepository appThemeRepository) {
    return new InAppMessagingRepository(service, preferences, featureToggleRepository, preferencesRepository, appThemeRepository);
  }
}
