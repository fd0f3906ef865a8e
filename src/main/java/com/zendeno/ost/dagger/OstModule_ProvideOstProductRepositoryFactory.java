/*
 * Supplies an OstProductRepository with a wildcard type by combining the common preferences with
 * an OstSeProductRepository and an OstDkProductRepository. The three values go to
 * OstModule.INSTANCE.provideOstProductRepository, and its result is the product of this factory.
 * get() resolves the providers; the static method can be used on its own when the dependencies
 * already exist.
 */
package com.zendeno.ost.dagger;

import com.zendeno.ost.common.repositories.OstDkProductRepository;
import com.zendeno.ost.common.repositories.OstProductRepository;
import com.zendeno.ost.common.repositories.OstSeProductRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Only metadata carries the Singleton scope; get() recomputes its result each time it is called.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OstModule_ProvideOstProductRepositoryFactory implements Factory<OstProductRepository<?>> {
  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<OstSeProductRepository> seProductRepositoryProvider;

  private final Provider<OstDkProductRepository> dkProductRepositoryProvider;

  public OstModule_ProvideOstProductRepositoryFactory(
      Provider<CommonPreferences> preferencesProvider,
      Provider<OstSeProductRepository> seProductRepositoryProvider,
      Provider<OstDkProductRepository> dkProductRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.seProductRepositoryProvider = seProductRepositoryProvider;
    this.dkProductRepositoryProvider = dkProductRepositoryProvider;
  }

  @Override
  public OstProductRepository<?> get() {
    // The preferences, the SE repository and the DK repository are obtained in that order, all
    // three on every call, so building this repository always builds both typed ones first.
    return provideOstProductRepository(preferencesProvider.get(), seProductRepositoryProvider.get(), dkProductRepositoryProvider.get());
  }

  public static OstModule_ProvideOstProductRepositoryFactory create(
      Provider<CommonPreferences> preferencesProvider,
      Provider<OstSeProductRepository> seProductRepositoryProvider,
      Provider<OstDkProductRepository> dkProductRepositoryProvider) {
    return new OstModule_ProvideOstProductRepositoryFactory(preferencesProvider, seProductRepositoryProvider, dkProductRepositoryProvider);
  }

  public static OstProductRepository<?> provideOstProductRepository(
      CommonPreferences preferences, OstSeProductRepository seProductRepository,
      OstDkProductRepository dkProductRepository) {
    // checkNotNullFromProvides rejects a null from the module with a NullPointerException, keeping
    // the declared non-null contract of the binding.
    return Preconditions.checkNotNullFromProvides(OstModule.INSTANCE.provideOstProductRepository(preferences, seProductRepository, dkProductRepository));
  }
}
