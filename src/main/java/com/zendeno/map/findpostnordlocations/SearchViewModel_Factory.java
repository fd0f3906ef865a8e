/*
 * Builds SearchViewModel from a MapRepository, a MapStateHolder and a PreviousMapSearchStateHolder
 * supplied through providers. The previous-search holder is marked singleton-scoped by its own
 * factory, so search view models built from one component share it. The view model itself is
 * unscoped and is rebuilt on each get().
 */
package com.zendeno.map.findpostnordlocations;

import com.zendeno.map.repository.MapRepository;
import com.zendeno.map.repository.MapStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  // Providers are kept rather than values, so dependencies are resolved when a view model is
  // built, not when the factory is created.
  private final Provider<MapRepository> mapRepositoryProvider;

  private final Provider<MapStateHolder> mapStateHolderProvider;

  private final Provider<PreviousMapSearchStateHolder> previousMapSearchStateHolderProvider;

  public SearchViewModel_Factory(Provider<MapRepository> mapRepositoryProvider,
      Provider<MapStateHolder> mapStateHolderProvider,
      Provider<PreviousMapSearchStateHolder> previousMapSearchStateHolderProvider) {
    this.mapRepositoryProvider = mapRepositoryProvider;
    this.mapStateHolderProvider = mapStateHolderProvider;
    this.previousMapSearchStateHolderProvider = previousMapSearchStateHolderProvider;
  }

  @Override
  public SearchViewModel get() {
    // Arguments are resolved left to right and must match the parameter order of SearchViewModel's
    // constructor.
    return newInstance(mapRepositoryProvider.get(), mapStateHolderProvider.get(), previousMapSearchStateHolderProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<MapRepository> mapRepositoryProvider,
      Provider<MapStateHolder> mapStateHolderProvider,
      Provider<PreviousMapSearchStateHolder> previousMapSearchStateHolderProvider) {
    return new SearchViewModel_Factory(mapRepositoryProvider, mapStateHolderProvider, previousMapSearchStateHolderProvider);
  }

  // Direct construction path for a caller that already holds all three dependencies; it makes no
  // null checks.
  public static SearchViewModel newInstance(MapRepository mapRepository,
      MapStateHolder mapStateHolder, PreviousMapSearchStateHolder previousMapSearchStateHolder) {
    return new SearchViewModel(mapRepository, mapStateHolder, previousMapSearchStateHolder);
  }
}
