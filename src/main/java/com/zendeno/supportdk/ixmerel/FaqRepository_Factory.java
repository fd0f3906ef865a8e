/*
 * Constructs FaqRepository from a Retrofit.Builder and a SalesforceConfigurationRepository. Each
 * is taken from its provider on every get() and passed, in that order, to newInstance. The
 * repository receives a builder rather than a built Retrofit, so any final Retrofit configuration
 * happens inside FaqRepository. newInstance is static, so it can be called with ready-made
 * arguments.
 */
package com.zendeno.supportdk.ixmerel;

import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
public final class FaqRepository_Factory implements Factory<FaqRepository> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider;

  public FaqRepository_Factory(Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.salesforceConfigurationRepositoryProvider = salesforceConfigurationRepositoryProvider;
  }

  @Override
  public FaqRepository get() {
    // Every call creates a fresh repository with freshly resolved dependencies. This factory does
    // no caching, so the Singleton scope in the metadata must be applied by whatever wraps it.
    return newInstance(retrofitBuilderProvider.get(), salesforceConfigurationRepositoryProvider.get());
  }

  public static FaqRepository_Factory create(Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider) {
    return new FaqRepository_Factory(retrofitBuilderProvider, salesforceConfigurationRepositoryProvider);
  }

  public static FaqRepository newInstance(Retrofit.Builder retrofitBuilder,
      SalesforceConfigurationRepository salesforceConfigurationRepository) {
    return new FaqRepository(retrofitBuilder, salesforceConfigurationRepository);
  }
}
