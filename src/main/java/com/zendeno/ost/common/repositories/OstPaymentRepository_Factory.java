/*
 * Supplies OstPaymentRepository to Dagger from providers for OstApiService,
 * SavedCreditCardDbManager, FeatureToggleRepository and CommonPreferences. get() resolves three of
 * them at once but wraps the credit card database manager provider in a Lazy, so that dependency
 * is obtained only when the repository first asks for it. newInstance() takes the Lazy directly,
 * so callers that bypass get() must supply their own wrapper.
 */
package com.zendeno.ost.common.repositories;

import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.ost.api.OstApiService;
import com.zendeno.ost.persistence.SavedCreditCardDbManager;
import com.zendeno.preferences.CommonPreferences;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OstPaymentRepository_Factory implements Factory<OstPaymentRepository> {
  private final Provider<OstApiService> apiServiceProvider;

  /**
   * This provider is kept raw rather than resolved, because get() turns it into a Lazy on each
   * call.
   */
  private final Provider<SavedCreditCardDbManager> savedCreditCardDbManagerProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  public OstPaymentRepository_Factory(Provider<OstApiService> apiServiceProvider,
      Provider<SavedCreditCardDbManager> savedCreditCardDbManagerProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<CommonPreferences> preferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.savedCreditCardDbManagerProvider = savedCreditCardDbManagerProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OstPaymentRepository get() {
    // DoubleCheck.lazy resolves the provider on the first Lazy.get() and returns that same
    // instance afterwards. Each call here makes a new Lazy, so two repositories built by separate
    // calls do not share that remembered value.
    return newInstance(apiServiceProvider.get(), DoubleCheck.lazy(savedCreditCardDbManagerProvider), featureToggleRepositoryProvider.get(), preferencesProvider.get());
  }

  public static OstPaymentRepository_Factory create(Provider<OstApiService> apiServiceProvider,
      Provider<SavedCreditCardDbManager> savedCreditCardDbManagerProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<CommonPreferences> preferencesProvider) {
    return new OstPaymentRepository_Factory(apiServiceProvider, savedCreditCardDbManagerProvider, featureToggleRepositoryProvider, preferencesProvider);
  }

  public static OstPaymentRepository newInstance(OstApiService apiService,
      Lazy<SavedCreditCardDbManager> savedCreditCardDbManagerLazy,
      FeatureToggleRepository featureToggleRepository, CommonPreferences preferences) {
    return new OstPaymentRepository(apiService, savedCreditCardDbManagerLazy, featureToggleRepository, preferences);
  }
}
