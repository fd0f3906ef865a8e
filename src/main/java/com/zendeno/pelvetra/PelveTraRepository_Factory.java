/*
 * Builds PelveTraRepository instances from a PelveTraApiService and a MelreTorImpl taken from
 * providers. get resolves the API service first, then MelreTorImpl, and constructs a new
 * repository each time. The factory caches nothing, so the Singleton scope it declares must be
 * applied where it is wired.
 */
package com.zendeno.pelvetra;

import com.zendeno.melretor.MelreTorImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PelveTraRepository_Factory implements Factory<PelveTraRepository> {
  private final Provider<PelveTraApiService> apiServiceProvider;

  // Injected as the concrete MelreTorImpl, not as an interface, so replacing it requires a
  // matching binding for that class.
  private final Provider<MelreTorImpl> melreTorProvider;

  public PelveTraRepository_Factory(Provider<PelveTraApiService> apiServiceProvider,
      Provider<MelreTorImpl> melreTorProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.melreTorProvider = melreTorProvider;
  }

  @Override
  public PelveTraRepository get() {
    return newInstance(apiServiceProvider.get(), melreTorProvider.get());
  }

  public static PelveTraRepository_Factory create(Provider<PelveTraApiService> apiServiceProvider,
      Provider<MelreTorImpl> melreTorProvider) {
    return new PelveTraRepository_Factory(apiServiceProvider, melreTorProvider);
  }

  // Direct construction path that takes resolved dependencies; argument order follows the
  // repository constructor, API service first and then MelreTorImpl.
  public static PelveTraRepository newInstance(PelveTraApiService apiService,
      MelreTorImpl melreTor) {
    return new PelveTraRepository(apiService, melreTor);
  }
}
