/*
 * Builds a TrackingSyncerCallback for Dagger. get() pulls a RefreshRepository from the one stored
 * provider and passes it to newInstance(), which calls the constructor. Only the RefreshRepository
 * interface type is requested, so the callback receives whichever implementation the component
 * binds to that type.
 */
package com.zendeno.tracking.refresh;

import com.zendeno.syncer.RefreshRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TrackingSyncerCallback_Factory implements Factory<TrackingSyncerCallback> {
  private final Provider<RefreshRepository> refreshRepositoryProvider;

  public TrackingSyncerCallback_Factory(Provider<RefreshRepository> refreshRepositoryProvider) {
    this.refreshRepositoryProvider = refreshRepositoryProvider;
  }

  @Override
  public TrackingSyncerCallback get() {
    // A new TrackingSyncerCallback is constructed on each call. Any sharing under the recorded
    // Singleton scope depends on the component caching this factory's result.
    return newInstance(refreshRepositoryProvider.get());
  }

  public static TrackingSyncerCallback_Factory create(
      Provider<RefreshRepository> refreshRepositoryProvider) {
    return new TrackingSyncerCallback_Factory(refreshRepositoryProvider);
  }

  public static TrackingSyncerCallback newInstance(RefreshRepository refreshRepository) {
    return new TrackingSyncerCallback(refreshRepository);
  }
}
