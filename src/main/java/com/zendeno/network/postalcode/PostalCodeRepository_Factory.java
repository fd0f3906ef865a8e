/*
 * Wraps a PostalCodeApiService in a new PostalCodeRepository. On each get(), the service is
 * obtained from its provider and the repository is constructed again. The repository therefore
 * sits at the end of the chain from environment to client to Retrofit to service.
 */
package com.zendeno.network.postalcode;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PostalCodeRepository_Factory implements Factory<PostalCodeRepository> {
  private final Provider<PostalCodeApiService> serviceProvider;

  public PostalCodeRepository_Factory(Provider<PostalCodeApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PostalCodeRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static PostalCodeRepository_Factory create(
      Provider<PostalCodeApiService> serviceProvider) {
    return new PostalCodeRepository_Factory(serviceProvider);
  }

  /**
   * The constructor receives the service exactly as given; no null check is made here.
   */
  public static PostalCodeRepository newInstance(PostalCodeApiService service) {
    return new PostalCodeRepository(service);
  }
}
