/*
 * Builds LiveTrackingMapModelImpl from a LiveTrackingRepository and the
 * LiveTrackingMapStateHolder. The component keeps the two providers and calls get when a model is
 * needed. The fragment scope means one model per fragment component, cached by the component
 * rather than by this class.
 */
package com.zendeno.tracking.details.fragment.livetracking.mvp;

import com.zendeno.livetracking.repositories.LiveTrackingRepository;
import com.zendeno.tracking.details.fragment.livetracking.LiveTrackingMapStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LiveTrackingMapModelImpl_Factory implements Factory<LiveTrackingMapModelImpl> {
  private final Provider<LiveTrackingRepository> repositoryProvider;

  private final Provider<LiveTrackingMapStateHolder> holderProvider;

  public LiveTrackingMapModelImpl_Factory(Provider<LiveTrackingRepository> repositoryProvider,
      Provider<LiveTrackingMapStateHolder> holderProvider) {
    this.repositoryProvider = repositoryProvider;
    this.holderProvider = holderProvider;
  }

  @Override
  public LiveTrackingMapModelImpl get() {
    // Both providers are resolved on every call, repository first, so the model always receives
    // whatever the component currently binds. Because the holder is singleton-scoped, this model
    // and TrackingDetailsModelImpl receive the same holder instance.
    return newInstance(repositoryProvider.get(), holderProvider.get());
  }

  public static LiveTrackingMapModelImpl_Factory create(
      Provider<LiveTrackingRepository> repositoryProvider,
      Provider<LiveTrackingMapStateHolder> holderProvider) {
    return new LiveTrackingMapModelImpl_Factory(repositoryProvider, holderProvider);
  }

  // Lets callers build the model from ready instances without providers; it adds no caching or
  // checks.
  public static LiveTrackingMapModelImpl newInstance(LiveTrackingRepository repository,
      LiveTrackingMapStateHolder holder) {
    return new LiveTrackingMapModelImpl(repository, holder);
  }
}
