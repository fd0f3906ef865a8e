/*
 * Creates OstApiInterceptor from an OstApiEnvironment provider. get resolves the environment and
 * hands it to newInstance, which calls the interceptor constructor. Each call here builds a new
 * interceptor. The Singleton scope metadata tells Dagger's component to keep and reuse a single
 * result instead.
 */
package com.zendeno.ost.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OstApiInterceptor_Factory implements Factory<OstApiInterceptor> {
  private final Provider<OstApiEnvironment> environmentProvider;

  public OstApiInterceptor_Factory(Provider<OstApiEnvironment> environmentProvider) {
    this.environmentProvider = environmentProvider;
  }

  @Override
  public OstApiInterceptor get() {
    return newInstance(environmentProvider.get());
  }

  public static OstApiInterceptor_Factory create(
      Provider<OstApiEnvironment> environmentProvider) {
    return new OstApiInterceptor_Factory(environmentProvider);
  }

  /**
   * Builds the interceptor from an environment that is already resolved, without going through a
   * provider.
   */
  public static OstApiInterceptor newInstance(OstApiEnvironment environment) {
    return new OstApiInterceptor(environment);
  }
}
