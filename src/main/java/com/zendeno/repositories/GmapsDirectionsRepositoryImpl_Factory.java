/*
 * Builds GmapsDirectionsRepositoryImpl from the application-qualified Context and a
 * GmapsDirectionsApiService, both supplied through providers. get() resolves the Context first,
 * then the API service, and passes them to newInstance(), which calls the constructor. The factory
 * keeps no instance of its own, so each get() yields a new repository. Sharing one instance relies
 * on the component's Singleton handling.
 */
package com.zendeno.repositories;

import android.content.Context;

import com.zendeno.net.gmapsapi.GmapsDirectionsApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class GmapsDirectionsRepositoryImpl_Factory implements Factory<GmapsDirectionsRepositoryImpl> {
  /**
   * The qualifier metadata on this class means this provider must come from the binding for the
   * application Context, not from an unqualified Context binding.
   */
  private final Provider<Context> contextProvider;

  private final Provider<GmapsDirectionsApiService> gmapsDirectionsApiServiceProvider;

  public GmapsDirectionsRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<GmapsDirectionsApiService> gmapsDirectionsApiServiceProvider) {
    this.contextProvider = contextProvider;
    this.gmapsDirectionsApiServiceProvider = gmapsDirectionsApiServiceProvider;
  }

  @Override
  public GmapsDirectionsRepositoryImpl get() {
    return newInstance(contextProvider.get(), gmapsDirectionsApiServiceProvider.get());
  }

  public static GmapsDirectionsRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<GmapsDirectionsApiService> gmapsDirectionsApiServiceProvider) {
    return new GmapsDirectionsRepositoryImpl_Factory(contextProvider, gmapsDirectionsApiServiceProvider);
  }

  public static GmapsDirectionsRepositoryImpl newInstance(Context context,
      GmapsDirectionsApiService gmapsDirectionsApiService) {
    return new GmapsDirectionsRepositoryImpl(context, gmapsDirectionsApiService);
  }
}
