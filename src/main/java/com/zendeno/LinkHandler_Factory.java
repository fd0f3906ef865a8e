/*
 * Builds LinkHandler objects from four providers. create stores the providers, and each get()
 * pulls one value from every provider and passes them to newInstance, which calls the constructor.
 * The Context comes under the ApplicationContext qualifier named in the metadata.
 */
package com.zendeno;

import android.content.Context;

import com.zendeno.flex.network.FlexCredentialsRepository;
import com.zendeno.tracking.repository.TrackingSyncerRepository;
import com.zendeno.tracking.repository.bff.BffRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LinkHandler_Factory implements Factory<LinkHandler> {
  /**
   * Providers are held rather than values, so each dependency is fetched only when get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FlexCredentialsRepository> flexCredentialsRepositoryProvider;

  private final Provider<TrackingSyncerRepository> trackingSyncerRepositoryProvider;

  private final Provider<BffRepository> bffRepositoryProvider;

  public LinkHandler_Factory(Provider<Context> contextProvider,
      Provider<FlexCredentialsRepository> flexCredentialsRepositoryProvider,
      Provider<TrackingSyncerRepository> trackingSyncerRepositoryProvider,
      Provider<BffRepository> bffRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.flexCredentialsRepositoryProvider = flexCredentialsRepositoryProvider;
    this.trackingSyncerRepositoryProvider = trackingSyncerRepositoryProvider;
    this.bffRepositoryProvider = bffRepositoryProvider;
  }

  /**
   * Returns a new LinkHandler on every call and caches nothing, so any reuse implied by the
   * Singleton scope metadata has to come from whatever wraps this factory.
   */
  @Override
  public LinkHandler get() {
    return newInstance(contextProvider.get(), flexCredentialsRepositoryProvider.get(), trackingSyncerRepositoryProvider.get(), bffRepositoryProvider.get());
  }

  public static LinkHandler_Factory create(Provider<Context> contextProvider,
      Provider<FlexCredentialsRepository> flexCredentialsRepositoryProvider,
      Provider<TrackingSyncerRepository> trackingSyncerRepositoryProvider,
      Provider<BffRepository> bffRepositoryProvider) {
    return new LinkHandler_Factory(contextProvider, flexCredentialsRepositoryProvider, trackingSyncerRepositoryProvider, bffRepositoryProvider);
  }

  /**
   * Argument order must match the LinkHandler constructor: context, credentials, tracking syncer,
   * Bff repository. The static form lets callers that already hold the values skip the providers.
   */
  public static LinkHandler newInstance(Context context,
      FlexCredentialsRepository flexCredentialsRepository,
      TrackingSyncerRepository trackingSyncerRepository, BffRepository bffRepository) {
    return new LinkHandler(context, flexCredentialsRepository, trackingSyncerRepository, bffRepository);
  }
}
