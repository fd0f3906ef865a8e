/*
 * Builds DebugMenuOstViewModel instances for dependency injection. The constructor stores four
 * providers, and each get() call resolves all four and passes them through newInstance to the
 * ViewModel constructor. create() is the static entry point the injection graph uses to wire in
 * the providers. newInstance lets callers build the ViewModel straight from dependencies they
 * already hold. The stored providers are the only state kept between calls.
 */
package com.zendeno.settings.developertoolscompose.ui.ost;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.ost.common.repositories.OstPaymentRepository;
import com.zendeno.preferences.CommonPreferences;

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
public final class DebugMenuOstViewModel_Factory implements Factory<DebugMenuOstViewModel> {
  // Each dependency is kept as a provider, not as a value, so nothing is resolved until get()
  // runs, and every get() call asks each provider again.
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<OstPaymentRepository> ostPaymentRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public DebugMenuOstViewModel_Factory(Provider<CommonPreferences> commonPreferencesProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<OstPaymentRepository> ostPaymentRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.ostPaymentRepositoryProvider = ostPaymentRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public DebugMenuOstViewModel get() {
    // Values are fetched in the ViewModel constructor's parameter order: commonPreferences,
    // encryptedPreferencesRepository, ostPaymentRepository, preferencesRepository. Any change to
    // that constructor has to be mirrored here and in newInstance.
    return newInstance(commonPreferencesProvider.get(), encryptedPreferencesRepositoryProvider.get(), ostPaymentRepositoryProvider.get(), preferencesRepositoryProvider.get());
  }

  // Returns a new factory on every call. Nothing is cached here, unlike the key-set factory, which
  // hands out one shared instance.
  public static DebugMenuOstViewModel_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<OstPaymentRepository> ostPaymentRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new DebugMenuOstViewModel_Factory(commonPreferencesProvider, encryptedPreferencesRepositoryProvider, ostPaymentRepositoryProvider, preferencesRepositoryProvider);
  }

  // Passes its arguments through unchanged. This class does no null checks, so whatever the
  // ViewModel constructor does with a null decides the outcome.
  public static DebugMenuOstViewModel newInstance(CommonPreferences commonPreferences,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      OstPaymentRepository ostPaymentRepository, PreferencesRepository preferencesRepository) {
    return new DebugMenuOstViewModel(commonPreferences, encryptedPreferencesRepository, ostPaymentRepository, preferencesRepository);
  }
}
