/*
 * Creates DebugMenuLiveTrackingViewModel objects from three providers: the application Context,
 * LiveTrackingApiService and PreferencesRepository. The qualifier metadata names
 * ApplicationContext, so the Context binding comes from the application rather than an Activity.
 * Providers are stored when the factory is built and resolved only when get() runs. They are
 * resolved in the order context, API service, preferences, then passed to newInstance, which calls
 * the view model constructor.
 */
package com.zendeno.settings.developertoolscompose.ui.livetracking;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.livetracking.api.LiveTrackingApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DebugMenuLiveTrackingViewModel_Factory implements Factory<DebugMenuLiveTrackingViewModel> {
  /**
   * Resolves to the Context qualified as ApplicationContext, not an Activity context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LiveTrackingApiService> liveTrackingApiServiceProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public DebugMenuLiveTrackingViewModel_Factory(Provider<Context> contextProvider,
      Provider<LiveTrackingApiService> liveTrackingApiServiceProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.liveTrackingApiServiceProvider = liveTrackingApiServiceProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public DebugMenuLiveTrackingViewModel get() {
    // Each call resolves all three providers again. Whether the service and repository instances
    // are shared between view models depends on their scope in the graph.
    return newInstance(contextProvider.get(), liveTrackingApiServiceProvider.get(), preferencesRepositoryProvider.get());
  }

  public static DebugMenuLiveTrackingViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<LiveTrackingApiService> liveTrackingApiServiceProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new DebugMenuLiveTrackingViewModel_Factory(contextProvider, liveTrackingApiServiceProvider, preferencesRepositoryProvider);
  }

  /**
   * Static, so callers that already hold all three dependencies can build the view model without a
   * factory instance.
   */
  public static DebugMenuLiveTrackingViewModel newInstance(Context context,
      LiveTrackingApiService liveTrackingApiService, PreferencesRepository preferencesRepository) {
    return new DebugMenuLiveTrackingViewModel(context, liveTrackingApiService, preferencesRepository);
  }
}
