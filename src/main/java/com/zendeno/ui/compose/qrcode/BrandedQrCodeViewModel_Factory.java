/*
 * Builds BrandedQrCodeViewModel instances for dependency injection. The factory holds a provider
 * of PreferencesRepository, and each get asks that provider for a repository and passes it to
 * newInstance, which calls the view model constructor.
 */
package com.zendeno.ui.compose.qrcode;

import com.zendeno.common.preferences.PreferencesRepository;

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
public final class BrandedQrCodeViewModel_Factory implements Factory<BrandedQrCodeViewModel> {
  private final Provider<PreferencesRepository> preferencesProvider;

  public BrandedQrCodeViewModel_Factory(Provider<PreferencesRepository> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BrandedQrCodeViewModel get() {
    // Each call builds a new view model, and the repository is whatever the provider returns at
    // that moment.
    return newInstance(preferencesProvider.get());
  }

  public static BrandedQrCodeViewModel_Factory create(
      Provider<PreferencesRepository> preferencesProvider) {
    return new BrandedQrCodeViewModel_Factory(preferencesProvider);
  }

  public static BrandedQrCodeViewModel newInstance(PreferencesRepository preferences) {
    return new BrandedQrCodeViewModel(preferences);
  }
}
