/*
 * Creates FaqRepository from a Retrofit.Builder and a configuration repository, as the last step
 * of a chain. In that chain the OkHttpClient factory feeds the Retrofit builder factory, whose
 * output arrives here through builderProvider. The singleton scope metadata means the component
 * caches the result, so FaqOverviewViewModel_Factory receives that single repository through its
 * own provider.
 */
package com.zendeno.supportchat.ixmerel;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FaqRepository_Factory implements Factory<FaqRepository> {
  // Yields an unbuilt Retrofit.Builder, so turning it into a Retrofit instance is left to the
  // repository.
  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider;

  public FaqRepository_Factory(Provider<Retrofit.Builder> builderProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider) {
    this.builderProvider = builderProvider;
    this.salesforceConfigurationRepositoryProvider = salesforceConfigurationRepositoryProvider;
  }

  @Override
  public FaqRepository get() {
    // Each call resolves both providers and constructs a new FaqRepository; any reuse comes only
    // from the scoping the component applies around this factory.
    return newInstance(builderProvider.get(), salesforceConfigurationRepositoryProvider.get());
  }

  public static FaqRepository_Factory create(Provider<Retrofit.Builder> builderProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider) {
    return new FaqRepository_Factory(builderProvider, salesforceConfigurationRepositoryProvider);
  }

  public static FaqRepository newInstance(Retrofit.Builder builder,
      SalesforceConfigurationRepository salesforceConfigurationRepository) {
    return new FaqRepository(builder, salesforceConfigurationRepository);
  }
}
